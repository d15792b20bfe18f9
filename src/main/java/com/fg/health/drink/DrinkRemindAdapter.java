/*
 * Shows one card per drink check-in slot and lets the user check in by tapping it. A tap counts
 * only while the current time of day lies between the slot's time and the next slot's time. Inside
 * that window the slot succeeds and its coins are added; past it the slot fails; before it a toast
 * asks the user to wait. The new status is written into the shared list, animated onto the card,
 * and the whole day's DrinkBean is saved through CacheManager.
 */
package com.fg.health.drink;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fg.health.R;
import com.fg.health.bean.DrinkBean;
import com.fg.health.util.CacheManager;
import com.fg.health.widget.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 喝水打卡的适配器
 */

public class DrinkRemindAdapter extends RecyclerView.Adapter<DrinkRemindAdapter.DrinkRemindVH> {

    private Context context;
    private List<DrinkBean.DrinkSignData> dataList;
    /**
     * Parsing with only hours and minutes places every time on the same base day, so the parsed
     * values compare as times of day.
     */
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    DrinkBean drinkBean = new DrinkBean();

    public DrinkRemindAdapter(Context context, List<DrinkBean.DrinkSignData> dataList) {
        this.context = context;
        this.dataList = dataList;
        String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // drinkBean wraps the very list the adapter shows, so status changes made in the click
        // handler are included when it is saved; the date is fixed when the adapter is created.
        drinkBean.signData = dataList;
        drinkBean.date = date;

    }

    @NonNull
    @Override
    public DrinkRemindVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_drink_remind, parent, false);
        return new DrinkRemindAdapter.DrinkRemindVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DrinkRemindVH holder, int position) {
        holder.tv_cup_count.setText("第 " + dataList.get(position).cupCount + " 杯");
        holder.tv_coin_count.setText("+" + dataList.get(position).coinCount + "金币");
        holder.tv_time.setText(dataList.get(position).time);
        //根据不同的状态来显示不同的图片背景
        switch (dataList.get(position).signStatus) {
            //去打卡状态
            case SignStatus.SIGN_NOT:
                // A status outside the three codes leaves the background as the recycled view last
                // had it.
                holder.rl_layout.setBackgroundResource(R.drawable.img_goto_sign);
                break;
            //打卡成功
            case SignStatus.SIGN_SUCCESS:
                holder.rl_layout.setBackgroundResource(R.drawable.img_sign_success);
                break;
            //打卡失败
            case SignStatus.SIGN_FAILED:
                holder.rl_layout.setBackgroundResource(R.drawable.img_sign_failed);
                break;
        }

        //当前时间在本次与下次打卡时间之间 才有打卡的资格
        holder.rl_layout.setOnClickListener(view -> {

            //如果当前状态是去打卡的状态
            if (dataList.get(position).signStatus == SignStatus.SIGN_NOT) {
                try {
                    // Formatting now and parsing it back drops the date so it compares with the
                    // slot times; for example, with slot 09:00 and next slot 11:00, a tap at 10:15
                    // succeeds, a tap at 11:30 fails and a tap at 08:00 only shows the waiting
                    // toast.
                    String currentDate = format.format(new Date());
                    long currentLong = format.parse(currentDate).getTime();
                    long currentTimeLong = format.parse(dataList.get(position).time).getTime();
                    long nextTimeLong;
                    //最后一个暂时默认23点
                    if (position == dataList.size() - 1) {
                        nextTimeLong = format.parse("23:00").getTime();
                    } else {
                        nextTimeLong = format.parse(dataList.get(position + 1).time).getTime();
                    }
                    //当前时间小于点击的item的时间   提醒还未到提醒时间
                    if (currentLong < currentTimeLong) {
                        ToastUtils.showShort(context, "还未到打卡时间哦");
                        return;
                    }
                    //当前时间在两个打卡时间之间的时候
                    if (currentLong >= currentTimeLong && currentLong <= nextTimeLong) {
                        // Both bounds are inclusive, so a tap exactly at the next slot's time
                        // still counts as a success for this slot.
                        dataList.get(position).signStatus = SignStatus.SIGN_SUCCESS;
                        //播放动画
                        setAnimator(holder.rl_layout, position, SignStatus.SIGN_SUCCESS);
                        // Coins are added at once, before the animation finishes.
                        CacheManager.addGoldNum(dataList.get(position).coinCount);
                    }
                    // This cannot also hold after the success branch, since that branch needs
                    // currentLong to be at most nextTimeLong.
                    if (currentLong > nextTimeLong) {
                        dataList.get(position).signStatus = SignStatus.SIGN_FAILED;
                        setAnimator(holder.rl_layout, position, SignStatus.SIGN_FAILED);
                    }

                } catch (ParseException e) {
                }
                // Reached after success, after failure or after a ParseException, but not after
                // the too-early return, which leaves the lambda first.
                CacheManager.setDrinkData(drinkBean);
            }

        });
    }

    /**
     * 设置 动画效果
     */
    private void setAnimator(View view, int position, int signStatus) {
        // Centre of the view in its own coordinates. For example x=300, y=400 gives endRadius 500.
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;
        int startRadius = 0;
        float endRadius = (float) Math.sqrt((x * x + y * y));
        Animator outAnimator;
        Animator inAnimator;
        // Circular reveal needs API 21; older versions fall back to fading the alpha.
        if (Build.VERSION.SDK_INT >= 21) {
            // The out animator shrinks the visible circle from the corner distance to zero, and
            // the in animator grows it back.
            outAnimator = ViewAnimationUtils.createCircularReveal(view, x, y, endRadius, startRadius);
            outAnimator.setInterpolator(new AccelerateInterpolator());
            inAnimator = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
            inAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            outAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0.3f);
            inAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        }
        //先播放逐渐消失的动画，
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The background is swapped while the card is hidden, so the new image is what the
                // growing circle reveals.
                view.setBackgroundResource(signStatus == SignStatus.SIGN_SUCCESS ? R.drawable.img_sign_success : R.drawable.img_sign_failed);
            }
        });
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束的时候，就可以显示金币提示了
                if (signStatus == SignStatus.SIGN_SUCCESS) {
                    // The coin toast or the failure toast waits until the card is fully shown
                    // again.
                    showGoldToast(context, "+" + dataList.get(position).coinCount + "金币");
                } else {
                    ToastUtils.showShort(context, "已超时，打卡失败");
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // out plays first and in starts when it ends; setDuration gives each child 800 ms, about
        // 1.6 s in total.
        animatorSet.play(inAnimator).after(outAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * 展示金币toast
     */
    private void showGoldToast(Context context, String msg) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.gold_toast_layout, null);
        TextView text = layout.findViewById(R.id.gold_toast_text);
        text.setText(msg);
        // Centred with a 200-pixel downward offset and shown for Toast.LENGTH_LONG.
        toast.setGravity(Gravity.CENTER, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(text);
        toast.show();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the card layout, which receives the status background and the click handler, and its
     * three text fields.
     */
    static class DrinkRemindVH extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_layout;
        private final TextView tv_cup_count;
        private final TextView tv_time;
        private final TextView tv_coin_count;

        public DrinkRemindVH(@NonNull View itemView) {
            super(itemView);
            rl_layout = itemView.findViewById(R.id.rl_layout);
            tv_cup_count = itemView.findViewById(R.id.tv_cup_count);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_coin_count = itemView.findViewById(R.id.tv_coin_count);
        }
    }


}
