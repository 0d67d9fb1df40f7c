/*
 * Keeps alarm records in a local SQLite table and shows them newest first. RefreshTask drives a
 * refresh in three steps: importRecords parses MainActivity.recordBuffer and adds rows not already
 * present, trimRecords cuts the table back to 300 rows, and loadRecordList redraws the list. The
 * list is loaded the first time the page becomes visible, and hiding the page stops any pending
 * refresh. Each write opens the database from dbHelper, runs its work in a transaction and closes
 * the database afterwards.
 */
package com.application.mpd.gauge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mpd.zbcs.R;

import java.util.Objects;

public class RecordsFragment extends Fragment {

    /**
     * dbHelper is created in onCreateView, and every database method reads it, so those methods
     * need the view to exist first.
     */
    private RecordDbHelper dbHelper;
    /**
     * Limits the visibility-driven load to the first time the page is shown; later reloads come
     * through RefreshTask.
     */
    private boolean loaded = false;
    /**
     * True while RefreshTask should keep rescheduling itself; RefreshClickListener sets it, and
     * RefreshTask clears it when data arrives, as does hiding the page.
     */
    boolean refreshPending;
    final Handler handler = new Handler();
    final Runnable refreshTask = new RefreshTask(this);

    /**
     * Writes one row; on failure the transaction is never marked successful, so endTransaction
     * rolls it back and the exception is only printed.
     */
    private void insertRecord(String datetime, String alarmMsg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("AlarmDateTime", datetime);
            cv.put("AlarmMsg", alarmMsg);
            db.insert("AlarmRecord", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Counts rows that match both the timestamp and the message; importRecords inserts only when
     * this is 0, so importing the same buffer again adds nothing.
     */
    private int countRecords(String datetime, String alarmMsg) {
        String selectSql = "select * from AlarmRecord where AlarmDateTime=? and AlarmMsg=?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(selectSql, new String[]{datetime, alarmMsg})) {
            return cursor.getCount();
        }
    }

    /**
     * Builds the text from the last two hex digits of a 16-character record. Values above 128 take
     * the 报警 suffix with 128 subtracted, so 0x85 gives code 5, except 0xFF, which is reduced by
     * 0x7F to 128. Values of 128 and below stay as they are and take 预警, so 0x05 gives code 5.
     */
    private String describeAlarm(String record) {
        int faultCode = CodeUtils.parseHex(record.substring(14));
        String faultType = "报警";
        if (faultCode == 0xFF) faultCode -= 0x7F;
        else if (faultCode > 128) faultCode -= 128;
        else faultType = "预警";
        return CodeUtils.describeCode(faultCode) + faultType;
    }

    /**
     * Runs only when the table holds more than 300 rows, and then deletes every row whose
     * timestamp ranks after the newest 300. With 305 rows, the subquery with offset 300 returns
     * the 5 oldest timestamps, and any row with one of those timestamps is removed.
     */
    final void trimRecords() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String deleteSql = "delete from AlarmRecord where " +
                    "(select count(AlarmDateTime) from AlarmRecord)> " + 300 + " " +
                    "and AlarmDateTime in (select AlarmDateTime from AlarmRecord order by AlarmDateTime desc " +
                    "limit (select count(AlarmDateTime) from AlarmRecord) offset " + 300 + ") ";
            db.execSQL(deleteSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    final void clearRecords() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("AlarmRecord", null, null);
            // Resetting the autoincrement counter makes new _id values start again from 1.
            String resetSql = "update sqlite_sequence set seq=0 where name='AlarmRecord'";
            db.execSQL(resetSql);
            db.setTransactionSuccessful();
            Toast.makeText(getContext(), "数据被成功清空", Toast.LENGTH_SHORT).show();
            // Detaching the adapter empties the visible list without querying the now empty table.
            ListView lv_alarmrecord = Objects.requireNonNull(getActivity()).findViewById(R.id.lv_alarmrecord);
            lv_alarmrecord.setAdapter(null);
        } catch (Exception e) {
            Toast.makeText(getContext(), "无法清空数据", Toast.LENGTH_SHORT).show();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Scans segments 0 to 9, finding each one by its marker in recordBuffer (segment 3 by 2A0300);
     * a segment whose marker is missing is skipped.
     */
    final void importRecords() {
        for (int segment = 0x00; segment < 10; segment++) {
            int indexFrag = ((MainActivity) Objects.requireNonNull(getActivity())).recordBuffer.indexOf("2A0" + segment + "00");
            //每段为8*2=16个字符
            if (indexFrag >= 0) {
                //每段有10条记录
                for (int recordID = 0; recordID < 10; recordID++) {
                    // Record n starts 4 + 16n characters after the marker's start, so with the
                    // marker at 100, record 0 spans 104 to 119 and record 1 spans 120 to 135.
                    int indexAlarm = indexFrag + recordID * 16;
                    int datetimeIndex = 4 + indexAlarm;
                    String recordStr = ((MainActivity) getActivity()).recordBuffer.substring(datetimeIndex, datetimeIndex + 16);
                    // An all-F record ends the scan of this segment.
                    if (recordStr.equals("FFFFFFFFFFFFFFFF")) break;
                    String alarmDateTime = CodeUtils.formatTimestamp(recordStr);
                    String alarmMsg = describeAlarm(recordStr);
                    int count = countRecords(alarmDateTime, alarmMsg);
                    if (count == 0) insertRecord(alarmDateTime, alarmMsg);
                }
            }
        }
    }

    @SuppressLint("Range")
    final int getRecordCount() {
        String countSql = "select count(*) as reccount from AlarmRecord";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(countSql, null)) {
            // count(*) always yields one row, so -1 is returned only if the cursor cannot move to
            // that row.
            if (cursor.moveToFirst()) return cursor.getInt(cursor.getColumnIndex("reccount"));
        }
        return -1;
    }

    /**
     * The positive button clears the table through ConfirmClickListener, and the negative button
     * goes to CancelClickListener, which adds nothing to the dialog's own dismissal.
     */
    final void showClearConfirm() {
        AlertDialog myAlertDialog = new AlertDialog
                .Builder(getContext(), R.style.AlertDialog)
                .setPositiveButton("确定", new ConfirmClickListener(this))
                .setNegativeButton("退出", new CancelClickListener(this))
                .create();
        //加载自定义布局文件
        View myView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_confirm, null);
        TextView tv_title = myView.findViewById(R.id.tv_title);
        tv_title.setText("    警告信息");
        TextView tv_Info = myView.findViewById(R.id.tv_Info);
        tv_Info.setText("记录清空后将无法恢复?");
        myAlertDialog.setView(myView);
        myAlertDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(myAlertDialog.getWindow()).getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        layoutParams.gravity = Gravity.CENTER;
        myAlertDialog.getWindow().setAttributes(layoutParams);
        myAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        myAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor
                (ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.CustomColor));
        myAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
        myAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
    }

    final void loadRecordList() {
        // select * keeps the _id column, which SimpleCursorAdapter requires.
        String sqlQuery = "select * from AlarmRecord order by AlarmDateTime desc";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);
        // moveToFirst fails on an empty cursor, so the adapter is set only when rows exist and
        // then keeps the open cursor; with no rows the cursor is closed and the current list is
        // left unchanged.
        if (cursor.getCount() != 0 || cursor.moveToFirst()) {
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(),
                    R.layout.lv_alarmrecord_item, cursor,
                    new String[]{"AlarmDateTime", "AlarmMsg"},
                    new int[]{R.id.tv_datetime, R.id.tv_alarmMsg}, 0);
            ListView lv_alarmrecord = Objects.requireNonNull(getActivity()).findViewById(R.id.lv_alarmrecord);
            lv_alarmrecord.setAdapter(adapter);
        } else cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_records, container, false);
        // Version 1 database; calling getWritableDatabase right away makes onCreate build the
        // table before any query.
        dbHelper = new RecordDbHelper(view.getContext(), "XBC.db", null, 1);
        dbHelper.getWritableDatabase();
        LinearLayout ll_rec_title = view.findViewById(R.id.ll_rec_title);
        ll_rec_title.setOnClickListener(new RecordCountClickListener(this));
        TextView tv_refresh = view.findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(new RefreshClickListener(this));
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setOnClickListener(new ClearClickListener(this));
        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new UnavailableClickListener(this));
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!loaded) {
                loaded = true;
                loadRecordList();
            }
        } else {
            // Dropping the flag and the queued task stops RefreshTask from rescheduling while the
            // page is hidden.
            refreshPending = false;
            this.handler.removeCallbacks(this.refreshTask);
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

    /**
     * Creates the table on first open; since onCreateView fixes the version at 1, onUpgrade is not
     * reached.
     */
    class RecordDbHelper extends SQLiteOpenHelper {
        RecordDbHelper(Context context, String name,
                       SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, cursorFactory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                sqLiteDatabase.beginTransaction();
                // autoincrement creates the sqlite_sequence entry that clearRecords resets, and
                // the AlarmDateTime index serves the ordering and lookups by timestamp.
                final String ps = "create table AlarmRecord(_id integer primary key autoincrement,AlarmDateTime VARCHAR(20),AlarmMsg VARCHAR(50))";
                String index = "create index adt_index on AlarmRecord(AlarmDateTime)";
                sqLiteDatabase.execSQL(ps);
                sqLiteDatabase.execSQL(index);
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }
    }
}
