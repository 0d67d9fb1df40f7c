/*
 * Shows the device parameter list and opens an edit dialog for each row. When the page becomes
 * visible and MainActivity.paramComplete is false, requestParameters sends a command and starts a
 * handler poll, and hiding or destroying the page cancels that poll. loadParameters pairs each
 * ParameterTable name with its value from MainActivity.params. Once MainActivity.unlocked is set,
 * tapping a row opens a dialog whose input rules depend on the row, and ValueDialogShowListener
 * takes over the buttons.
 */
package com.application.mpd.gauge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mpd.zbcs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParametersFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * These two arrays map the single map key ItemText to the row view with that id, so they must
     * keep the same order and length.
     */
    private final String[] itemKeys = {"ItemText"};
    private final int[] itemIds = {R.id.ItemText};
    String valueHex = "", valueText = "";
    /**
     * The same handler and runnable instance are posted in requestParameters and removed on hide
     * or destroy, so one removeCallbacks call cancels the poll.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new FlagPollRunnable(this);

    /**
     * Attaches a DecimalInputWatcher that holds the allowed number of digits after the point, and
     * in this file it is called only from onItemClick.
     */
    private static void limitDecimals(final EditText v, final int decimalPlace) {
        v.addTextChangedListener(new DecimalInputWatcher(decimalPlace,v));
    }

    final void loadParameters() {
        // getView is null until onCreateView has returned, so this method must run only after the
        // view exists.
        ListView lv_parameters = getView().findViewById(R.id.lv_parameters);
        List<Map<String, Object>> listItems = new ArrayList<>();
        ParameterTable parameters = new ParameterTable();
        // There is one row per name in parameterTable[0], and values are shifted by one, so row 0
        // shows params[1] and row i shows params[i + 1].
        for (int i = 0; i < parameters.parameterTable[0].length; i++) {
            HashMap<String, Object> listItem = new HashMap<>();
            listItem.put("ItemText", parameters.parameterTable[0][i] + " (" + ((MainActivity) getActivity()).params[i + 1] + ")");
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), listItems,
                R.layout.lv_parameters_item, itemKeys, itemIds);
        lv_parameters.setAdapter(simpleAdapter);
        lv_parameters.setOnItemClickListener(this);
    }

    final void showRangeError(){
        Toast.makeText(getActivity(), "超出可输入范围", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_parameters, container, false);
        TextView btn_paraRefresh = view.findViewById(R.id.btn_paraRefresh);
        btn_paraRefresh.setOnClickListener(new RefreshParametersClickListener(this));
        TextView btn_paraUnlock = view.findViewById(R.id.btn_paraUnlock);
        btn_paraUnlock.setOnClickListener(new UnlockClickListener(this));
        return view;
    }

    /**
     * Sends the fixed parameter request command, then schedules the poll runnable 50 ms later on
     * this fragment's handler.
     */
    public void requestParameters() {
        ((MainActivity) getActivity()).sendCommand("0025");
        handler.postDelayed(refreshTask, 50);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Requests again only while paramComplete is false, so returning to the page after a
            // full load sends nothing.
            if (!((MainActivity) getActivity()).paramComplete) requestParameters();
        } else this.handler.removeCallbacks(this.refreshTask);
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While locked, a tap returns here and no dialog is built.
        if (!MainActivity.unlocked) return;
        AlertDialog valueDialog;
        ParameterTable parameters = new ParameterTable();
        // SimpleAdapter reports the position as the id, so id indexes parameterTable[0] and
        // defaultValues directly and indexes params at id + 1, as in loadParameters.
        String curID = parameters.parameterTable[0][(int) id];
        String defaultValue = parameters.defaultValues[(int) id];
        // The buttons get null listeners here; ValueDialogShowListener is given the dialog, the
        // input field, the id, the table and the default value when the dialog shows.
        valueDialog = new AlertDialog
                .Builder(getActivity(), R.style.AlertDialog)
                .setPositiveButton("发送", null)
                .setNegativeButton("取消", null)
                .setNeutralButton("默认值", null)
                .create();
        //加载自定义布局文件
        View myView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_parameters, null);
        TextView tv_title = myView.findViewById(R.id.tv_title);
        // The title drops the first three characters of the name, so every name must be at least
        // three characters long.
        tv_title.setText(curID.substring(3));
        TextView tv_cur_value = myView.findViewById(R.id.tv_cur_value);
        tv_cur_value.setText("原有值： " + ((MainActivity) getActivity()).params[(int) id + 1]);
        TextView tv_set_value = myView.findViewById(R.id.tv_set_value);
        tv_set_value.setText("设置值：");
        EditText et_set_value = myView.findViewById(R.id.et_set_value);
        String hint;
        // Input rules by row id: 17 and 18 take two decimals with hint 0.00, 20 to 22 and 26 to 27
        // take one decimal with hint 0.0, and all other rows take digits only.
        switch ((int) id) {
            case 17:
            case 18:
                et_set_value.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                limitDecimals(et_set_value, 2);
                hint = "0.00";
                break;
            case 20:
            case 21:
            case 22:
            case 26:
            case 27:
                et_set_value.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                limitDecimals(et_set_value, 1);
                hint = "0.0";
                break;
            default:
                et_set_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                hint = "0";
                break;
        }
        SpannableString ss = new SpannableString(hint);
        et_set_value.setHint(ss);
        valueDialog.setOnShowListener(new ValueDialogShowListener(this, valueDialog, et_set_value, id, parameters, defaultValue));
        valueDialog.setView(myView);
        valueDialog.show();
        // Sizing and button styling come after show, because AlertDialog.getButton returns null
        // until showing has created the dialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(valueDialog.getWindow().getAttributes());
        // The width is 90% of the screen width; for example, 1080 px gives 972 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        layoutParams.gravity = Gravity.CENTER;
        valueDialog.getWindow().setAttributes(layoutParams);
        valueDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        valueDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(getActivity(), R.color.CustomColor));
        valueDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.CustomColor));
        valueDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
        valueDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
        valueDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16);
    }
}
