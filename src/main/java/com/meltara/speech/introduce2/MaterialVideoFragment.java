/*
 * Plays the video material through a player that onAttach gets from VideoPlayerHolder, drawing
 * into a SurfaceView inside an aspect-ratio frame. startPlayback attaches the frame and the
 * surface before the base class binds its listener. unbindMediaListener detaches the surface
 * together with the listener when the view is destroyed. The image for this material is the
 * configured material picture.
 */
package com.meltara.speech.introduce2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import app.speech.player.MediaPlayer;

public class MaterialVideoFragment extends MaterialFragment {

    public IVideoPlayer player;
    public AspectRatioFrameLayout ratioFrame;
    public SurfaceView surfaceView;

    @Override
    public void unbindMediaListener() {
        super.unbindMediaListener();
        // The surface holder is detached so the player stops drawing into a surface that is going
        // away with the view.
        player.detachSurface(surfaceView.getHolder());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_meterial_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ratioFrame = view.findViewById(R.id.xlx_voice_ratio_frame);
        surfaceView = view.findViewById(R.id.xlx_voice_player_view);
        super.initPlayer();
        // The video URL is set unless this came from landing and the player can already play, in
        // which case the loaded video continues.
        if (!fromLanding || !player.canPlay()) {
            player.setMediaUrl(landingDetails.getMaterialConfig().getVideoUrl());
        }
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    @Override
    public void startPlayback() {
        // Frame and surface are attached on every start, resumePlayback included, so a newly
        // created view receives the player's output.
        player.attachRatioFrameLayout(ratioFrame);
        player.attachSurface(surfaceView.getHolder());
        super.startPlayback();
    }

    @Override
    public String getImageUrl() {
        return landingDetails.getMaterialConfig().getMaterialPic();
    }

    @Override
    public MediaPlayer getPlayer() {
        return player;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        player = VideoPlayerHolder.getInstance(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
