/*
 * Step in a StepChain that flies coins from a start view to an anchor view. It reads the start
 * view that an earlier step stored under "key_start_view" in the chain state. When that view is
 * present, it lays a full-screen XlxVoiceRewardView over the activity content and gives each coin
 * point a quadratic Bezier path. Each coin runs its own staggered ValueAnimator along its path.
 * The chain proceeds once the reward view's listener reports the end and the overlay is removed.
 * When no start view was stored, the chain proceeds at once.
 */
package app.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

import app.live.ui.CoinEndListener;
import app.live.ui.CoinStartListener;
import app.live.ui.CoinUpdateListener;
import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;

public class CoinFlyTask extends NoOpStep {

    public final Activity activity;
    /**
     * Target of the flight; coins end 40dp to the right of this view's top-left corner.
     */
    public View anchorView;

    @Override
    public void start(Step.Callback callback) {
        // The callback must be a StepChain, or this cast throws.
        Object startView = ((StepChain)callback).state.extras.get("key_start_view");
        if (startView instanceof View) {
            //金币飞舞
            XlxVoiceRewardView rewardView = new XlxVoiceRewardView(activity);
            // 将其添加到根视图
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            // Added to android.R.id.content at match-parent size, so the overlay covers the
            // activity content and screen coordinates can place the coins.
            rootView.addView(rewardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //执行动画
            // 获取起点和终点坐标
            View start = (View) startView;
            View end = anchorView;
            rewardView.setVisibility(View.VISIBLE);
            int[] startLocation = new int[2];
            int[] endLocation = new int[2];
            start.getLocationOnScreen(startLocation);
            // Both positions are in screen coordinates, so the paths use the same coordinate frame
            // for both ends.
            end.getLocationOnScreen(endLocation);
            //起点：起始View底边的水平中点
            float sx = startLocation[0] + start.getWidth() / 2f;
            // The start point is the bottom centre of the start view; for example, a view at
            // (100,500) that is 200 wide and 60 high gives (200,560).
            float sy = startLocation[1] + start.getHeight();
            //终点：锚点View左上角向右偏移40dp
            float ex = endLocation[0] + rewardView.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_40);
            float ey = endLocation[1];

            // 初始化
            rewardView.pathMeasures.clear();
            // 初始化每枚金币的轨迹
            float per = rewardView.coinBitmap.getWidth() / 3f;
            for (int i = 0; i < rewardView.coinPoints.size(); i++) {
                // 轨迹
                Path path = new Path();
                float sxi = sx + i * per; // 分批次各部分的起点x
                path.moveTo(sxi, sy);
                //控制点x方向的随机偏移范围
                float diffX = Math.max(Math.abs(ex-sx)/10, 1f);
                // When the end lies left of the start, the control point falls past the end on the
                // left, between ex-diffX-(2*diffX-1) and ex-diffX; otherwise it sits at the
                // midpoint of sxi and ex, plus or minus diffX. For example, sxi=200 and ex=700
                // give a control x between 400 and 499.
                float ct1x = ex < sx ? ex-diffX-rewardView.random.nextInt((int)(diffX * 2)) : (sxi + ex) / 2f + (-diffX + rewardView.random
                        .nextInt((int)(diffX*2)));//控制点的x坐标
                float diffY = Math.max(Math.abs(ey-sy)/10, 1f);
                // Here diffY is truncated before doubling, so the bound is 2*(int)diffY, which is
                // at least 2 because diffY is at least 1.
                float ct1y = (sy + ey) / 2f + (-diffY+rewardView.random.nextInt((int)diffY*2));//控制点的y坐标
                path.quadTo(ct1x, ct1y, ex, ey);//2阶贝塞尔曲线
                //路径测量
                rewardView.pathMeasures.add(new PathMeasure(path, false));
                // Places each coin at its own path start before the animation begins.
                rewardView.coinPoints.get(i).set((int) sxi, (int) sy);
                rewardView.updateCoinPosition(i);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] animators = new Animator[rewardView.coinPoints.size()];
            for (int i = 0; i < rewardView.coinPoints.size(); i++) {
                // 使用属性动画，让金币跟着每一个轨迹飞舞
                PathMeasure pathMeasure = rewardView.pathMeasures.get(i);
                Point point = rewardView.coinPoints.get(i);
                // Animates the distance travelled along this coin's path, from 0 to the full path
                // length.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
                // 设置加速插值器
                valueAnimator.setInterpolator(new AccelerateInterpolator());
                // 持续时间
                valueAnimator.setDuration(1300);
                // Staggers the coins: coin i waits (i+1)*50 ms plus 0 to 49 ms, so coin 0 starts
                // after 50 to 99 ms and coin 2 after 150 to 199 ms.
                valueAnimator.setStartDelay((i+1) * 50L + rewardView.random.nextInt(50));
                // Relies on the reward view's i-th child being the image for coin point i.
                ImageView coinImage = (ImageView) rewardView.getChildAt(i);

                //属性动画运行过程中的监听(靠的就是这个监听来达到金币跟着走的效果)
                valueAnimator.addUpdateListener(new CoinUpdateListener(rewardView, pathMeasure, point, i, coinImage));
                valueAnimator.addListener(new CoinStartListener(rewardView, coinImage, i));
                animators[i] = valueAnimator;
            }
            //金币动画播放
            animatorSet.playTogether(animators);
            animatorSet.addListener(new CoinEndListener(rewardView));
            animatorSet.start();
            // Stored on the reward view, which then has access to the running set.
            rewardView.animatorSet = animatorSet;

            rewardView.setAnimatorListener(new AnimatorListenerAdapter() {
                // The overlay is detached before the chain proceeds, so the next step starts with
                // the overlay already removed.
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画结束从父容器移除
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    ((StepChain)callback).proceed();
                }
            });
        } else {
            ((StepChain)callback).proceed();
        }
    }

    public CoinFlyTask(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }
}
