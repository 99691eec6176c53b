/*
 * Shows the image material as a snapping poster list while an audio strategy plays the voice
 * track. Info entries carry a timeline in seconds, a text and an image-switch flag, and infoIndex
 * points at the next entry to reach. On each progress tick the audio position is compared with
 * that entry: its text is shown, the list either scrolls to the next poster or preloads it, and
 * the index advances. syncIntroToPosition recomputes the poster and the entry from the current
 * position when a track that is already loaded is reused.
 */
package com.meltara.speech.introduce2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.IntroPosterAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.util.RecyclerPagerUtils;

import app.voice.image.ImageLoader;
import app.speech.player.MediaPlayer;
import app.audio.AudioStrategyFactory;
import app.keys.KeyCodeGroups;
import app.voice.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 图片物料
 */
public class MaterialImageFragment extends MaterialFragment {

    public RecyclerView recyclerView;

    public IntroPosterAdapter adapter;
    /**
     * Set in onAttach and returned as the player, so it exists before onViewCreated calls
     * initPlayer.
     */
    public IAudioStrategy audioStrategy;

    //当前语音介绍索引
    public int infoIndex = 0;
    public LinearLayoutManager layoutManager;

    @Override
    public MediaPlayer getPlayer() {
        return audioStrategy;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_meterial_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.xlx_voice_rv_ad_poster);
        RecyclerPagerUtils.setupSnapLayout(getContext(), recyclerView, null, false);
        // The cast relies on setupSnapLayout having installed a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        boolean screenCardMode = KeyCodeGroups.isScreenCardMode(landingDetails.getMaterialConfig().getPageCardMode());

        adapter = new IntroPosterAdapter(screenCardMode);
        adapter.setData(landingDetails.getMaterialConfig().getPacketImgList());
        recyclerView.setAdapter(adapter);

        List<AdAppIntroduceInfoList> infoData = landingDetails.getMaterialConfig().getInfoData();

        if (!StringUtils.isCollectionEmpty(infoData)) {
            // The first entry's text is shown at once, before any progress arrives.
            showIntroText(infoData.get(0).getText());
        }

        super.initPlayer();
        // Opened from landing with a player that can already play, the loaded track is kept and
        // the poster and text jump to its position; otherwise the voice URL is set.
        if (fromLanding && audioStrategy.canPlay()) {
            syncIntroToPosition();
        } else {
            audioStrategy.setMediaUrl(landingDetails.getMaterialConfig().getVoiceUrl());
        }
    }

    @Override
    public void resumePlayback() {
        // Rebinds the listener, then realigns the poster and text with the current audio position.
        startPlayback();
        syncIntroToPosition();
    }

    @Override
    public void onPlaybackRepeat(int repeatCount) {
        playedDuration += getPlayer().getDuration();
        // A new loop restarts from the first entry and the first poster.
        infoIndex = 0;
        layoutManager.scrollToPosition(0);
    }

    /**
     * Finds the first entry whose timeline in milliseconds is still ahead of the position,
     * counting switch flags after entry 0 to get the poster index. For entries at 2, 5 and 9
     * seconds with the last two switching, a position of 6000 passes entry 1 (imgIndex 1) and
     * stops at entry 2 with imgIndex 2. If the position is past every entry, nothing changes.
     */
    public final void syncIntroToPosition() {
        List<AdAppIntroduceInfoList> infoData = landingDetails.getMaterialConfig().getInfoData();
        BigDecimal currentPosition = BigDecimal.valueOf(audioStrategy.getCurrentPosition());
        int imgIndex = 0;

        for (int i = 0; i < infoData.size(); i++) {
            AdAppIntroduceInfoList displayInfo = infoData.get(i);
            BigDecimal timeline = new BigDecimal(displayInfo.getTimeLine()).multiply(BigDecimal.valueOf(1000));
            if (i != 0 && displayInfo.isSwitchImg()) {
                imgIndex++;
            }
            if (currentPosition.compareTo(timeline) < 0) {
                recyclerView.scrollToPosition(imgIndex);
                showIntroText(displayInfo.getText());
                infoIndex = i;
                break;
            }
        }
    }

    public final void showIntroText(String text) {
        // The text is written only when the host is the introduce activity; under any other
        // activity it is dropped.
        if (getActivity() instanceof SpeechVoiceMediaIntroduceActivity) {
            ((SpeechVoiceMediaIntroduceActivity) getActivity()).introduceTextView.setText(text);
        }
    }

    @Override
    public String getImageUrl() {
        // The first visible poster, clamped to the list: -1 (nothing laid out yet) gives the first.
        return adapter.dataList.get(Math.max(0, Math.min(layoutManager.findFirstVisibleItemPosition(), adapter.dataList.size() - 1)));
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);

        List<AdAppIntroduceInfoList> infoData = landingDetails.getMaterialConfig().getInfoData();
        // Once every entry has been passed, ticks do only the base work.
        if (infoIndex < infoData.size()) {
            AdAppIntroduceInfoList displayInfo = infoData.get(infoIndex);
            BigDecimal timeline = new BigDecimal(displayInfo.getTimeLine()).multiply(BigDecimal.valueOf(1000));
            // The entry fires once the position reaches it: a timeline of 2.5 gives a threshold of
            // 2500.
            if (BigDecimal.valueOf(audioStrategy.getCurrentPosition()).compareTo(timeline) >= 0) {
                showIntroText(displayInfo.getText());

                int currentIndex = layoutManager.findFirstVisibleItemPosition();

                // A switching entry after the first slides to the poster after the first visible
                // one; otherwise the next poster's image is preloaded if there is one.
                if (displayInfo.isSwitchImg() && infoIndex > 0) {
                    recyclerView.smoothScrollToPosition(currentIndex + 1);
                } else if (currentIndex + 1 < adapter.dataList.size()){
                    ImageLoader.getInstance().loadImage(getContext(), adapter.dataList.get(currentIndex + 1));
                }
                // Advances at most one entry per tick, so entries that were skipped catch up on
                // later ticks.
                infoIndex++;
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        audioStrategy = AudioStrategyFactory.getStrategy(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
