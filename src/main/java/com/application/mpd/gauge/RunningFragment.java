package com.application.mpd.gauge;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mpd.zbcs.R;

import java.math.BigDecimal;

/**
 * 运行片段
 */
public class RunningFragment extends Fragment {


    /**
     * 仪表视图
     */
    Meter meter;


    /**
     * 数值
     */
    double value = 0;


    /**
     * 仪表指针运动的数值判断
     *
     * @param finalValue 真实值
     * @param limit1     差值较大时的步长
     * @param limit2     差值较小时的步长
     */
    void moveTowards(double finalValue, double limit1, double limit2) {
        // Both values are rounded half-up to two decimals first, so small steps do not pile up
        // binary fractions and the needle can land exactly on the target.
        BigDecimal tempFinal = new BigDecimal(finalValue).setScale(2, BigDecimal.ROUND_HALF_UP);
        finalValue = tempFinal.doubleValue();

        BigDecimal tempCurrent = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        value = tempCurrent.doubleValue();

        // Moves by limit1 while the gap exceeds limit1, otherwise by limit2 but never past the
        // target. From 0 toward 45 with limits 20 and 1 the value goes 20, 40, 41, … 45.
        if (value < finalValue) {
            value = (finalValue - value > limit1) ? value + limit1 : Math.min(value + limit2, finalValue);
        } else if (value > finalValue) {
            value = (value - finalValue > limit1) ? value - limit1 : Math.max(value - limit2, finalValue);
        } else {
            // Equal values stay put, so the needle stops once it reaches the target.
            value = finalValue;
        }
    }


    /**
     * 用于向主线程投递任务的处理器
     */
    final Handler handler = new Handler();


    /**
     * 仪表运行
     */
    private final Runnable refreshTask = new MeterRefresher(this);


    /**
     * 重写片段的创建事件
     *
     * @param inflater           布局填充器用于将布局文件转换为视图对象
     * @param container          碎片所依附的父ViewGroup。通常，您会将原来的视图附加到它上。这是由系统完成的。如果以编程方式添加了片段，则容器为空。
     * @param savedInstanceState SavedInstanceState包含以前保存的片段状态。如果是新片段，则为空；否则将创建现有片段。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用布局填充器加载片段视图
        View view = inflater.inflate(R.layout.fg_running, container, false);

        // 就可以获得仪表视图对象了
        meter = view.findViewById(R.id.meter);
        // 默认显示转速表
        meter.type = 0;

        // 获取链接所有视图的横线布局，并设置单击事件来切换仪表显示
        view.findViewById(R.id.ll_rev).setOnClickListener(new RevClickListener(this));
        view.findViewById(R.id.ll_oil).setOnClickListener(new OilPressureClickListener(this));
        view.findViewById(R.id.ll_temp).setOnClickListener(new CoolantTemperatureClickListener(this));
        view.findViewById(R.id.ll_batt).setOnClickListener(new BatteryClickListener(this));
        view.findViewById(R.id.ll_head).setOnClickListener(new HeadClickListener(this));
        view.findViewById(R.id.ll_flow).setOnClickListener(new FlowClickListener(this));

        return view;
    }


    /**
     * 重写片段可见事件，在此事件中仪表开始工作
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refreshing starts one second after the page becomes visible. Removing the callback
            // on hide ends the self-reposting loop.
            handler.postDelayed(refreshTask, 1000);
        } else {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Ends the refresh loop with the page, as hiding it does; a run after the activity is gone
     * would find no activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }
}
