/*
 * An abstract full-screen overlay for a live-stream ad page that a subclass supplies a layout for;
 * it shows the ad, a comment feed, likes, an emoji and text input bar and a download button. The
 * constructor inflates the layout, finds views, builds the emoji panel and wires listeners, in
 * that order. bindPage fills the ad content, attaches a download task and starts the comment poll.
 * Each poll reply goes to LiveDataCallback, which stores the server's interval, queues new
 * comments in pendingComments and posts the next poll on the main-thread handler. Comments leave
 * the queue one at a time through showNextComment. release and onDetachedFromWindow stop this
 * work, and resume restarts it.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageContent;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;
import com.meltara.speech.adapter.LiveCommentAdapter;
import com.meltara.speech.popup.CommonWordsPopup;
import com.meltara.speech.util.EmojiKeyboardPanel;

import app.voice.ad.AdLoader;
import app.reading.network.Analytics;
import app.reading.network.RequestManager;
import d.l.a.download.AppDownloader;
import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.reading.http.HttpCallback;
import app.voice.image.ImageLoader;
import app.voice.util.ClickListener;
import app.voice.core.util.EditTouchListener;
import app.voice.core.util.KeyboardUtils;
import app.voice.core.util.TaskQueue;
import app.voice.util.ToastUtils;
import app.voice.core.widget.ProgressHelper;
import retrofit2.Call;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Subclasses supply the layout resource and may override onLoveCountChanged; all view fields are
 * looked up by fixed ids in findViews, so every subclass layout must contain those ids.
 */
public abstract class LiveRoomView extends FrameLayout implements AppDownloader.DownloadListener {
    public SpeechVoiceLiveVideoV2Activity activity;
    public static final int DEFAULT_INDEX = 0;
    public AdvertDistributeDetails advertDetails;
    public LandingPageDetails landingDetails;
    public LiveCommentAdapter commentAdapter;
    public EmojiKeyboardPanel emojiPanel;
    public XlxVoiceLoveLayout loveLayout;
    public ViewGroup emojiContainer;
    public ImageView adIconView;
    public TextView adDescView;
    public TextView adNameView;
    public TextView downloadButton;
    public ViewGroup tagLayout;
    public TextView sendHintView;
    public ViewGroup adInfoLayout;
    public TextView loveNumber;
    public TextView sendButton;
    public EditText sendEdit;
    public TextView commonWordsView;
    public View sendMsgLayout;
    public View commentLayout;
    public View rootLayout;
    public TextView watchCount;
    public TextView liveName;
    public ImageView liveIcon;
    public RecyclerView commentList;
    public TextureView playerView;
    public AspectRatioFrameLayout ratioLayout;
    public final IVideoPlayer videoPlayer;
    /**
     * Comments received from the server but not yet shown; filled by showInfo and drained one per
     * call by showNextComment.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> pendingComments = new LinkedList<>();
    /**
     * True while the soft keyboard has a non-zero height; onLoveClick reads it to decide whether a
     * tap closes the keyboard or adds a heart.
     */
    public boolean loveActive = false;
    /**
     * Sent with each poll; starts at "0" for the first request and is then taken from the head of
     * each non-empty reply.
     */
    public String maxMsgId = "0";
    public int loveClickCount = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before the next poll; 1000 until the first successful reply replaces
     * it with the server's value.
     */
    public int pollInterval = 1000;
    public AppDownloader downloadTask;
    /**
     * elapsedRealtime of the last pass through showNextComment that got past its throttle, used to
     * space comments.
     */
    public long lastCommentTime;
    public Call<HttpResponse<LiveVideoDataInfo>> commentCall;
    public final TaskQueue taskQueue = new TaskQueue();
    /**
     * Checked before any poll request is made; release sets it and resume clears it.
     */
    public boolean destroyed = false;
    public Runnable pollTask;
    public AnimatorSet slideAnimator;
    public Runnable hideTask;

    /**
     * The order is required: the layout must be inflated before findViews, and findViews must run
     * before initEmojiPanel and bindListeners because both use the found views.
     */
    public LiveRoomView(@NonNull SpeechVoiceLiveVideoV2Activity activity) {
        super(activity);
        this.activity = activity;
        this.videoPlayer = activity.getVideoPlayer();
        LayoutInflater.from(activity).inflate(getLayoutRes(), this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        findViews();
        initEmojiPanel();

        bindListeners();

        commentAdapter = new LiveCommentAdapter(activity);
        commentList.setAdapter(commentAdapter);
    }


    public void slideInView(View view, boolean isLeft) {
        // 如果当前正在动画中，不需要再次显示
        if (isAnimating(slideAnimator) || view.getAlpha() == 1) {
            scheduleHide(view, isLeft);
            return;
        }

        view.setAlpha(1);

        slideAnimator = new AnimatorSet();

        // The view starts one width off the side it enters from, e.g. width 300 on the left gives
        // -300 sliding to 0 over 800 ms.
        float start = (isLeft ? -1 : 1) * view.getWidth();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", start, 0);
        translationX.setDuration(800);
        slideAnimator.playSequentially(translationX);
        slideAnimator.addListener(new SlideInAnimatorListenerAdapter(this, view, isLeft));

        slideAnimator.start();
    }

    /**
     * Falls back to an empty nickname when the ad loader has no slot.
     */
    public String getNickname() {
        AdSlot adSlot = AdLoader.InstanceHolder.INSTANCE.getAdSlot();
        return adSlot != null ? adSlot.getNickname() : "";
    }

    /**
     * Must run before onDownloadClick, resume or the common-words popup can use landingDetails or
     * advertDetails. It registers this view as a listener on the download task obtained for the
     * ad, fills the content, queues the first comment pass and sends the first poll unless
     * released.
     */
    public void bindPage(LandingPageDetails landingDetails) {
        this.landingDetails = landingDetails;
        advertDetails = landingDetails.getAdvertDetails();
        downloadTask = AppDownloader.obtain(activity, advertDetails.getAdId(), advertDetails.getLogId(), advertDetails.getPackageName());
        downloadTask.addListener(this);
        fillAdContent(landingDetails);
        flushComments();
        if (!destroyed) {
            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            Map<String, Object> params = new HashMap<>();
            params.put("adId", advertDetails.getAdId());
            params.put("maxMsgId", maxMsgId);
            commentCall = requestManager.api.getLiveData(requestManager.buildParams(params));
            commentCall.enqueue(new LiveDataCallback(this));
        }

        // The emoji config is one space-separated string, so "a b c" becomes three emoji entries.
        emojiPanel.setEmojis(Arrays.asList(landingDetails.getAdvertTypeConfig().getEmojiList().split(" ")));
    }

    /**
     * Reads both the top live header and the bottom ad card from the page details; clearing
     * tagLayout first means a second call, as from resume, replaces the tags instead of adding
     * duplicates.
     */
    public void fillAdContent(LandingPageDetails landingDetails) {
        AdvertDistributeDetails advertDetails = landingDetails.getAdvertDetails();
        PageContent pageContent = landingDetails.getAdvertTypeConfig().getPageContent();

        ImageLoader.getInstance().loadImage(activity, advertDetails.getIconUrl(), liveIcon);
        liveName.setText(advertDetails.getAdName());
        sendHintView.setText(landingDetails.getAdvertTypeConfig().getChetTip());

        List<PageContent.AdTagDTO> adTags = pageContent.getAdTags();
        tagLayout.removeAllViews();
        for (PageContent.AdTagDTO adTagDTO : adTags) {
            View view = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            ImageLoader.getInstance().loadImage(activity, adTagDTO.getIcon(),
                    (ImageView) view.findViewById(R.id.xlx_voice_iv_tag_icon));
            TextView tagNameView = view.findViewById(R.id.xlx_voice_tv_tag);
            tagNameView.setText(adTagDTO.getText());
            tagLayout.addView(view);
        }

        ImageLoader.getInstance().loadImage(activity, pageContent.getAppIcon(), adIconView);
        adNameView.setText(pageContent.getAppName());
        adDescView.setText(pageContent.getAdIntroduce());
        downloadButton.setText(pageContent.getAppButton());
    }

    /**
     * Used by the send button, the IME send action and the common-words popup. The request's only
     * visible result is a toast on failure; the input bar is closed and the keyboard hidden at
     * once, whatever the request later returns.
     */
    public final void sendComment(String text) {
        RequestManager.InstanceHolder.instance.sendMessage(advertDetails.getAdId(), text, getNickname())
                .enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onFailure(ApiResult error) {
                        ToastUtils.showToast(error.message);
                    }
                });
        emojiPanel.hidePanel(false);
        sendMsgLayout.setVisibility(View.GONE);
        hideKeyboard();
    }



    /**
     * Uses the edit field's window token, so it has no effect while the view is not attached to a
     * window.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(sendEdit.getWindowToken(), 0);
        }
    }


    /**
     * Called by the keyboard height listener: a height above zero shows the input bar; when the
     * keyboard closes the bar is only made invisible if the emoji panel is not taking its place.
     */
    public final void onKeyboardHeightChanged(int height) {
        loveActive = height > 0;
        if (loveActive) {
            sendMsgLayout.setVisibility(View.VISIBLE);
        } else {
            if (!emojiPanel.panelView.isShown()) {
                sendMsgLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Links the panel to the edit field and to the placeholder view so the panel can switch
     * between keyboard and emoji input; needs emojiContainer and sendEdit from findViews.
     */
    public void initEmojiPanel() {
        EmojiKeyboardPanel panel = new EmojiKeyboardPanel(activity).inflatePanel(emojiContainer);
        panel.editText = sendEdit;
        sendEdit.setOnTouchListener(new EditTouchListener(panel));
        panel.contentContainer = findViewById(R.id.xlx_voice_placeholder);

        this.emojiPanel = panel;
    }

    public final void showNextComment() {
        // 每条显示时间间隔 0.7s
        if (pendingComments.size() <= 3 && SystemClock.elapsedRealtime() - lastCommentTime <= 700) {
            return;
        }

        LiveVideoDataInfo.ImListDTO msg = pendingComments.poll();
        if (msg != null) {
            // Sampled after poll(), so "fewer than 3 left" means the queue is nearly drained;
            // during a burst the whole list is refreshed instead of a per-item insert notification.
            boolean notifyInsert = pendingComments.size() < 3;
            commentAdapter.dataList.add(msg);
            if (notifyInsert) {
                commentAdapter.notifyItemInserted(commentAdapter.dataList.size() - 1);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
            // Scrolls to the new last row, keeping the newest comment in view.
            commentList.scrollToPosition(commentAdapter.dataList.size() - 1);
        }

        // This is refreshed even when the queue was empty, so a comment that arrives just after an
        // empty pass can wait up to 700 ms.
        lastCommentTime = SystemClock.elapsedRealtime();
    }

    /**
     * Closes the emoji panel and the input bar only when the panel is on screen; otherwise nothing
     * changes.
     */
    public void hideEmojiPanel() {

        EmojiKeyboardPanel panel = emojiPanel;
        boolean visible = false;
        // 隐藏表情键盘
        if (panel.panelView.isShown()) {
            panel.hidePanel(false);
            visible = true;
        }

        if (visible) {
            sendMsgLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early when bindPage has not yet created the download task. The extra request
     * reporting the user's last download is only sent when the app is neither installed nor fully
     * downloaded; its reply is ignored.
     */
    public void onDownloadClick() {
        if (downloadTask == null) {
            return;
        }

        downloadTask.startFromLandingPage(landingDetails, "landing_download_click");

        if (!downloadTask.isAppInstalled()
                && !downloadTask.isDownloadComplete()) {
            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            Map<String, Object> params = new HashMap<>();
            params.put("logId", advertDetails.getLogId());
            params.put("nickname", getNickname());
            requestManager.api.userLastDownload(requestManager.buildParams(params))
                    .enqueue(new HttpCallback<>());
        }
    }

    /**
     * Setting destroyed first means a poll that a late reply posts still ends at the guard in
     * loadComments. Pending poll and hide runnables are removed, the in-flight poll call is
     * cancelled and queued comment tasks are cleared.
     */
    public void release() {
        destroyed = true;

        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }

        if (commentCall != null) {
            commentCall.cancel();
            commentCall = null;
        }

        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }

        taskQueue.clear();
    }

    /**
     * Static class holding the room explicitly; both outcomes post the next poll, so polling
     * continues after errors until the room is released.
     */
    public static class LiveDataCallback extends ApiCallback {

        private final LiveRoomView room;

        public LiveDataCallback(LiveRoomView room) {
            this.room = room;
        }

        @Override
        public void onSuccess(Object result) {
            LiveVideoDataInfo data = (LiveVideoDataInfo) result;
            room.activity.canRetry = true;
            // The server sets the pace of later polls; the value is used as is by schedulePoll.
            room.pollInterval = data.getImPollMilliseconds();
            room.showInfo(data);
            room.schedulePoll();
        }

        @Override
        public void onFailure(ApiResult result) {
            // An IOException cause, such as a network failure, sets canRetry to false; any other
            // failure sets it to true.
            room.activity.canRetry = !(result.getCause() instanceof IOException);
            room.schedulePoll();
        }
    }

    /**
     * Poll entry point run by schedulePoll; sends the current maxMsgId so the reply can be limited
     * to newer messages, and replaces commentCall so release cancels the latest request.
     */
    public final void loadComments() {
        if (destroyed) {
            return;
        }

        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        Map<String, Object> params = new HashMap<>();
        params.put("adId", advertDetails.getAdId());
        params.put("maxMsgId", maxMsgId);
        commentCall = requestManager.api.getLiveData(requestManager.buildParams(params));
        commentCall.enqueue(new LiveDataCallback(this));
    }

    /**
     * Only one hide is pending at a time: scheduling a hide for any view drops the one scheduled
     * before, even if it was for another view.
     */
    public final void scheduleHide(View view, boolean isLeft) {
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        hideTask = () -> {
            hideView(isLeft, view);
        };
        handler.postDelayed(hideTask, 3000);
    }

    /**
     * Clears hideTask first so release has no finished runnable to remove. Views on the left just
     * fade out in 200 ms; others fade while sliding one width to the right over 400 ms.
     */
    private void hideView(boolean isLeft, View view) {
        hideTask = null;
        if (isLeft) {
            view.animate().alpha(0).setDuration(200).start();
            return;
        }

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());
        set.setDuration(400);
        set.playTogether(alpha, x);
        set.start();
    }


    public abstract int getLayoutRes();

    /**
     * Overwrites pollTask each time so release removes the most recent posted poll.
     */
    public final void schedulePoll() {
        pollTask = this::loadComments;
        handler.postDelayed(pollTask, pollInterval);
    }

    /**
     * Puts one showNextComment pass on the task queue; release and onDetachedFromWindow clear that
     * queue.
     */
    public final void flushComments() {
        taskQueue.enqueue(this::showNextComment);
    }

    /*********************************** 事件监听 ***********************************/

    public void bindListeners() {
        sendHintView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.showKeyboard(activity, sendEdit);
                Analytics.reportEvent("live_comment_click");
            }
        });

        // Keyboard height changes drive onKeyboardHeightChanged, which keeps loveActive and the
        // input bar in step with the keyboard.
        KeyboardUtils.addKeyboardHeightListener(activity, this::onKeyboardHeightChanged);

        sendEdit.setOnEditorActionListener(this::onEditorAction);

        // Taps anywhere on the root layout go to onLoveClick, which closes input first and only
        // adds a heart when no input is open.
        rootLayout.setOnClickListener(this::onLoveClick);

        sendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gives the send button its normal background while the field is empty and the
                // active background once it holds text.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
                } else {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 发送按钮
        sendButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                sendMessage();
            }
        });

        // 常用语
        commonWordsView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Analytics.reportEvent("live_phrases_click");
                CommonWordsPopup popup = new CommonWordsPopup(activity);
                // A chosen phrase goes straight to sendComment, without the publish event and
                // without clearing the edit field.
                popup.listener = s -> {
                    sendComment(s);
                };
                List<String> commonWords = landingDetails.getAdvertTypeConfig().getPageContent().getCommonWords();
                CommonWordsPopup.WordsAdapter wordsAdapter = popup.adapter;
                // A null phrase list clears the adapter's current words; otherwise the adapter
                // takes the config's list itself.
                if (commonWords == null) {
                    wordsAdapter.words.clear();
                } else {
                    wordsAdapter.words = commonWords;
                }
                wordsAdapter.notifyDataSetChanged();
                popup.showAtLocation(LiveRoomView.this, Gravity.BOTTOM, 0, 0);
            }
        });

        downloadButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                LiveRoomView.this.onDownloadClick();
            }
        });
    }

    /**
     * Empty input is ignored; otherwise the text is reported with the publish event, sent, and the
     * field cleared.
     */
    public final void sendMessage() {
        String text = sendEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Analytics.reportEventWithData("live_published_click",
                Collections.singletonMap("content", text));
        sendComment(sendEdit.getText().toString());
        sendEdit.setText("");
    }

    /**
     * Returning true consumes the IME send action; other actions go on to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    /**
     * One tap does one thing: an open keyboard is closed, else an open emoji panel is closed with
     * the input bar, else a heart is added and counted.
     */
    public final void onLoveClick(View v) {
        if (loveActive) {
            hideKeyboard();
            return;
        }

        if (emojiPanel.panelView.isShown()) {
            emojiPanel.hidePanel(false);
            sendMsgLayout.setVisibility(View.GONE);
            return;
        }

        if (loveLayout != null) {
            loveLayout.addHeart();
            loveClickCount++;
            // The count hook only runs when the layout has a like-number view; the count is still
            // incremented without one.
            if (loveNumber != null) {
                onLoveCountChanged(loveClickCount);
            }
        }
    }

    /**
     * Empty hook for subclasses to show the running like count.
     */
    public void onLoveCountChanged(int clickCount) {

    }

    public void findViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);
        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsView = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        sendEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendHintView = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);
        // 表情按钮
        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                sendMsgLayout.setVisibility(VISIBLE);
                emojiPanel.togglePanel();
            }
        });

        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                emojiPanel.togglePanel();
            }
        });
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        adDescView = findViewById(R.id.xlx_voice_tv_ad_desc);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
    }

    /**
     * The list's first entry gives maxMsgId before the list is reversed, so that entry is queued
     * last and shown last.
     */
    public void showInfo(LiveVideoDataInfo info) {
        // Shows the server's user count in the watch-count text.
        watchCount.setText(String.format("%d人观看", info.getNumMap().getUserNum()));
        List<LiveVideoDataInfo.ImListDTO> imList = info.getImList();
        if (imList == null || imList.isEmpty()) {
            return;
        }

        maxMsgId = imList.get(0).getMsgId();
        Collections.reverse(imList);
        pendingComments.addAll(imList);
    }

    /*********************************** DownloadListener ***********************************/

    @Override
    public void onPaused() {
    }

    public void onTick(long remain) {
    }

    @Override
    public void onProgress(int percent) {
        // Draws the progress on the button and shows it as text, e.g. 45 gives "45%".
        ProgressHelper.showProgress(downloadButton, percent);
        downloadButton.setText(percent + "%");
    }

    @Override
    public void onInstalled(String pkg) {
    }

    @Override
    public void onFinished() {
        // Clears the progress drawing and puts back the button label from the page content.
        ProgressHelper.reset(downloadButton);
        downloadButton.setText(landingDetails.getAdvertTypeConfig().getPageContent().getAppButton());
    }

    /**
     * Requires an earlier bindPage, since it reuses landingDetails; it re-obtains the download
     * task, refills the content and starts a new poll.
     */
    public void resume() {
        destroyed = false;
        bindPage(landingDetails);
    }

    /**
     * isStarted also covers the start delay before running begins, so a delayed animation already
     * counts as animating.
     */
    public boolean isAnimating(Animator animator) {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }


    /**
     * Slides in from the left over 800 ms, then waits 3000 ms and fades out in 200 ms, so the view
     * is gone 4000 ms after start; the set is returned so the caller can check or cancel it.
     */
    public AnimatorSet showViewAnim(View view) {
        view.setAlpha(1);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", view.getWidth() * -1, 0);
        translationX.setDuration(800);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnimator.setDuration(200);
        alphaAnimator.setStartDelay(3000);
        animatorSet.playSequentially(translationX, alphaAnimator);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Only runs when the config's download action equals 1. The view scales about its centre to
     * the given factor and back, 500 ms each way without end; e.g. 1.1 grows it by 10 percent.
     */
    public void pulseView(View view, float scale) {
        if (landingDetails.getAdvertTypeConfig().getDownloadAction() == 1) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * Detaching stops download callbacks to this view and drops queued comment tasks; polling is
     * stopped by release.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadTask != null) {
            downloadTask.removeListener(this);
        }

        taskQueue.clear();
    }

}
