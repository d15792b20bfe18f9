/*
 * Builds today's list of drink check-in slots and hands it to DrinkRemindAdapter. It reuses the
 * list CacheManager holds for today's date when there is one; otherwise it creates one pending
 * slot per entry in timeArr. It then compares the current time of day with each slot's window,
 * marks past slots that did not succeed as failed, remembers the slot in progress and scrolls to
 * it. The adapter is created in onCreateView, before onViewCreated fills the list.
 */
package com.fg.health.drink;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.health.R;
import com.fg.health.bean.DrinkBean;
import com.fg.health.util.CacheManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * @des 喝水打卡的页面
 *
 */

public class DrinkRemindFrag extends Fragment {

    private TextView tv_calendar;
    private RecyclerView recycler_drink;
    private DrinkRemindAdapter drinkRemindAdapter;

    List<DrinkBean.DrinkSignData> dataList = new ArrayList<>();
    String[] timeArr = new String[]{"6:30", " 9:00", "11:00", "13:00", "15:00", "17:00", "19:00", "21:00"};
    /**
     * Index to scroll to; it keeps its earlier value, initially 0, when the current time falls in
     * no slot's window.
     */
    private int currentPosition;

    public static DrinkRemindFrag newInstance() {
        Bundle args = new Bundle();
        DrinkRemindFrag fragment = new DrinkRemindFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_drink_remind, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        //获取今天的时间   格式为   年.月.日
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        tv_calendar.setText(today);

        //检查是否有缓存数据，如果有的话，拿缓存数据

        List<DrinkBean.DrinkSignData> drinkData = CacheManager.getDrinkData(today);
        // dataList is the list the adapter holds, so it is emptied and filled in place and then
        // the adapter is notified; a re-created view fills it again.
        dataList.clear();
        // A null result means nothing is stored for today, so a fresh set of slots is built
        // instead.
        if (drinkData != null) {
            dataList.addAll(drinkData);
        } else {
            //根据提醒时间  生成对应的提醒数据
            for (int i = 0; i < timeArr.length; i++) {
                // Each new slot gets cup number i + 1, the matching time, pending status and 100
                // coins, so the first is cup 1 at 6:30.
                DrinkBean.DrinkSignData drinkSignData = new DrinkBean.DrinkSignData(
                        i + 1, timeArr[i], SignStatus.SIGN_NOT, 100);
                dataList.add(drinkSignData);
            }
        }
        //获取当前是第几个提醒
        for (int i = 0; i < dataList.size(); i++) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            try {
                String dateStr = timeFormat.format(new Date());
                long currentLong = timeFormat.parse(dateStr).getTime();
                long currentTimeLong = timeFormat.parse(dataList.get(i).time).getTime();
                long nextTimeLong;
                //最后一个暂时默认23点
                if (i == timeArr.length - 1) {
                    nextTimeLong = timeFormat.parse("23:00").getTime();
                } else {
                    nextTimeLong = timeFormat.parse(dataList.get(i + 1).time).getTime();
                }
                //当前时间在两个打卡时间之间的时候，为当前位置
                if (currentLong >= currentTimeLong &&
                        currentLong <= nextTimeLong) {
                    // If several windows match, the later index wins because the loop keeps
                    // overwriting; for example, at 14:20 the 13:00 slot (index 3) is chosen, and
                    // slots 0 to 2 are marked failed unless they already succeeded.
                    currentPosition = i;
                }
                //如果当前时间大于两个时间之间的时候，且不是打卡成功状态
                if (currentLong > nextTimeLong && dataList.get(i).signStatus != SignStatus.SIGN_SUCCESS) {
                    dataList.get(i).signStatus = SignStatus.SIGN_FAILED;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Non-null here because initView ran from onCreateView first.
        if (drinkRemindAdapter != null) {
            drinkRemindAdapter.notifyDataSetChanged();
        }
        //跳转到对应的位置
        recycler_drink.scrollToPosition(currentPosition);
    }

    private void initView(View root) {
        tv_calendar = root.findViewById(R.id.tv_calendar);
        recycler_drink = root.findViewById(R.id.recycler_drink);
        drinkRemindAdapter = new DrinkRemindAdapter(getContext(), dataList);
        recycler_drink.setAdapter(drinkRemindAdapter);
    }
}
