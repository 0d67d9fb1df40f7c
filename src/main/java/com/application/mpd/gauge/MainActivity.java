/*
 * An Android activity that hosts a five-tab pager and exchanges text frames with a controller over
 * a TCP socket. A background ReceiveThread opens the socket and reads frames of up to 300
 * characters. It dispatches each frame on its first two characters, filling readings, lamp
 * booleans, parameter strings and a record buffer held in this activity's public fields.
 * sendCommand labels a command by its four-digit hex code, pads it with random alphanumerics and
 * XOR-encodes it with keys taken from a date code. It then either shows a dialog with a timeout or
 * sends at once on a SendThread. Matching replies cancel the timeout and close the dialog, while a
 * failed connect or broken link goes to handleDisconnect.
 */
package com.application.mpd.gauge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mpd.zbcs.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Calendar;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static boolean unlocked = false;
    /**
     * When true, handleDisconnect closes the link, turns Wi-Fi off and finishes all collected
     * activities instead of showing a message.
     */
    public static boolean quitting = false;
    /**
     * Guards both the receive loop and SendThread; the receive thread treats an IOException as a
     * disconnect only while this is still true.
     */
    private boolean running = false;
    /**
     * Holds the last encoded frame built by sendCommand; SendThread writes whatever this holds at
     * the moment it runs.
     */
    private static String command = "";
    /**
     * Static, so one link is shared by every instance; it is created on ReceiveThread and closed
     * and nulled by setConnection(false).
     */
    private static Socket socket;
    private static BufferedReader reader;
    private static PrintWriter writer;
    ViewPager pager;
    static ProgressDialog progressDialog;
    MainPagerAdapter myPagerAdapter;
    int currentPage = 0;
    /**
     * When false, the next sendCommand skips the dialog and timeout and sends at once; sendCommand
     * sets it back to true, so each clearing covers one command.
     */
    private boolean showProgress = true;
    /**
     * Set by the receive thread when a parameter frame or enough record data has arrived; nothing
     * in this class clears them.
     */
    public boolean dataComplete = false, requestFinish = false;
    private TextView runningView, statusView, parameterView, recordView, settingView;
    private String receive;
    private Thread receiveThread;

    /**
     * Label of the last command sent; an E5 reply compares it to decide whether a parameter change
     * was acknowledged.
     */
    String statusText = "";

    public double rev, oilPressure;
    public double coolantTemperature, flow;
    public int fuelLevel;
    public double batteryVoltage, head;

    /**
     * Raw state and flag bytes from frames 27 and 28; after every frame they are turned into the
     * lamp booleans.
     */
    private int state, flags, secondFlags;
    public int alarmCode, prealarmCode;
    public boolean prealarmLamp, fuelLamp, crankLamp, startupLamp, preheatLamp, alarmLamp, remoteLamp, standbyLamp, fireLamp, runningLamp, coolingLamp, stoppingLamp, alarmStopLamp, emergencyLamp;

    /**
     * Collects distinct 2A frames; once it holds more than 1630 characters the record request
     * counts as finished.
     */
    public final StringBuilder recordBuffer = new StringBuilder();
    /**
     * Frame 25 fills indices 1 to 32; index 0 and the slots above 32 are never written in this
     * class.
     */
    public final String[] params = new String[46];
    public boolean paramComplete = false;
    /**
     * Set when an E5 acknowledgement follows a parameter-change command, and cleared when a fresh
     * parameter frame arrives.
     */
    boolean parametersChanged = false;
    final Handler mainHandler = new Handler();
    final Runnable updateData = new LicenseCheckRunnable(this);
    /**
     * timeoutRunnable is posted by sendCommand and removed by the receive thread when the matching
     * reply arrives.
     */
    final Handler timeoutHandler = new Handler();
    final Runnable timeoutRunnable = new NetworkBusyRunnable(this);
    /**
     * Written by sendCommand from the date code and read by getKey while that same command is
     * encoded.
     */
    private static int keyOne,keyTwo,keyThree;
    private static boolean tagChanged;

    /**
     * Returns keyOne+keyTwo for position 1 and keyTwo+keyThree for any other position, reduced
     * modulo 255, so results run from 0 to 254; keyOne 3 and keyTwo 5 give 8 for position 1.
     */
    private static int getKey(int position) {
        int xor1,xor2;
        if (position == 1) {xor1 = keyOne;xor2= keyTwo;}else{xor1 = keyTwo;xor2= keyThree;}
        return (xor1+xor2)%0xff;
    }

    //获取wifi名称
    public static String getSsid(Context context) {
        // Returns whatever the active network reports as extra info, or an empty string when no
        // network is active.
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            return info.getExtraInfo();
        } else {
            return "";
        }
    }

    //裁剪数组字符
    private String arrayCrop(char[] data, int length) {
        // length must not exceed data.length; the receive loop passes the count from one read into
        // its 300-character buffer, so it stays in range.
        char[] temp = new char[length];
        System.arraycopy(data, 0, temp, 0, length);
        return new String(temp);
    }

    //数据交换线程
    void setConnection(boolean is_setup) {
        // Order matters: running is cleared before the socket closes, so when the close makes a
        // blocked read throw, the receive loop sees running false, skips the disconnect handling
        // and ends.
        if (!is_setup) {
            running = false;
            if (socket != null) {
                try {
                    socket.close();
                    socket = null;
                    writer.close();
                    writer = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Assumes setConnection(true) ran earlier, since receiveThread is only created there.
            receiveThread.interrupt();
        } else {
            // Only starts the thread; the socket is opened inside ReceiveThread, so a send made
            // before it connects finds socket null and SendThread does nothing.
            running = true;
            receiveThread = new ReceiveThread();
            receiveThread.start();
        }
    }

    //显示请等候进度条
    private void progressDialog(String title) {
        // Kept in a static field so the receive thread can dismiss it when a reply or enough data
        // arrives.
        progressDialog = new ProgressDialog(this, R.style.ProgressDialog);
        progressDialog.setTitle(title);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("操作进行中，请稍候……");
        progressDialog.show();
        progressDialog.setOnDismissListener(new DialogDismissListener(this));
    }

    //开启或关闭wifi
    private void setWifiEnable(boolean setWifi) {
        @SuppressLint("WifiManagerLeak") WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // handleDisconnect calls this with false to switch the Wi-Fi radio off when quitting.
        wifiManager.setWifiEnabled(setWifi);
    }

    //判断当前wifi连接状态
    public static boolean isWifiConnected(Context context) {
        // Walks every network the platform reports and returns true on the first whose type name
        // is WIFI and that is connected; a missing service or list gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for(NetworkInfo ni:networkInfo) {
                    if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static String generateTimeStamp() {
        // Builds a 13-character stamp: two-digit year, month and day, one weekday digit, then
        // two-digit hour, minute and second. DAY_OF_WEEK counts Sunday as 1, so after subtracting
        // 1 Sunday becomes 0 and Monday 1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Keeps the last two digits of a four-digit year.
        String y = String.format("%d", year).substring(2, 4);
        String m = String.format("%02d", month);
        String d = String.format("%02d", day);
        String w = String.format("%d", week);
        String h = String.format("%02d", hour);
        String min = String.format("%02d", minute);
        String s = String.format("%02d", second);
        return y + m + d + w + h + min + s;
    }

    //初始化主页Viewpager
    private void setupViewPager() {
        pager = findViewById(R.id.vpager);
        pager.setAdapter(myPagerAdapter);
        // Four pages are kept alive on each side of the current one, which covers all five tabs
        // the scroll handler switches over, so pages are not rebuilt while swiping.
        pager.setOffscreenPageLimit(4);
        pager.addOnPageChangeListener(this);
    }

    //当页面移动到之后
    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // Acts only when the pager starts settling: it reads the page being settled on and slides
        // the indicator under that tab.
        View cursor = findViewById(R.id.div_topbar);
        LinearLayout.LayoutParams ll;
        ll = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        int myOffset;
        currentPage = pager.getCurrentItem();
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            switch (currentPage) {
                case 0:
                    myOffset = runningView.getRight() - runningView.getLeft();
                    // Centres the indicator on the tab: left edge plus half the width, less 6 and
                    // the indicator's left margin. A tab from 100 to 300 with a margin of 10 gives
                    // 100 + 100 - 6 - 10 = 184.
                    cursor.setTranslationX(runningView.getLeft() + myOffset / 2 - 6 - ll.leftMargin);
                    break;
                case 1:
                    // Arriving on the second tab sends a time sync without a dialog; clearing
                    // showProgress makes sendCommand use SendThread for this one command.
                    showProgress = false;
                    sendCommand("0011" + generateTimeStamp());
                    myOffset = statusView.getRight() - statusView.getLeft();
                    cursor.setTranslationX(statusView.getLeft() + myOffset / 2 - 6 - ll.leftMargin);
                    break;
                case 2:
                    myOffset = parameterView.getRight() - parameterView.getLeft();
                    cursor.setTranslationX(parameterView.getLeft() + myOffset / 2 - 6 - ll.leftMargin);
                    break;
                case 3:
                    myOffset = recordView.getRight() - recordView.getLeft();
                    cursor.setTranslationX(recordView.getLeft() + myOffset / 2 - 6 - ll.leftMargin);
                    break;
                case 4:
                    myOffset = settingView.getRight() - settingView.getLeft();
                    cursor.setTranslationX(settingView.getLeft() + myOffset / 2 - 6 - ll.leftMargin);
                    break;
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    //禁用返回键
    @Override
    public void onBackPressed() {
    }

    //启功发送数据接收线程
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityCollector.getInstance().addActivity(this);
        // The adapter must exist before setupViewPager attaches it to the pager.
        myPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        setupViewPager();
        // Starts the receive thread, which connects in the background while the tab views are
        // looked up.
        setConnection(true);

        runningView = findViewById(R.id.tv_running);
        statusView = findViewById(R.id.tv_status);
        parameterView = findViewById(R.id.tv_parameter);
        recordView = findViewById(R.id.tv_record);
        settingView = findViewById(R.id.tv_setting);
        //设置点击事件
        runningView.setOnClickListener(new FirstTabClickListener(this));
        statusView.setOnClickListener(new SecondTabClickListener(this));
        parameterView.setOnClickListener(new ThirdTabClickListener(this));
        recordView.setOnClickListener(new FourthTabClickListener(this));
        settingView.setOnClickListener(new FifthTabClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites the fragment state the support library saved with null, so a recreated
        // activity does not restore old fragments.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts updateData once, 2000 ms after every start; nothing here removes it on stop.
        mainHandler.postDelayed(updateData, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared socket and stops the receive thread when the activity goes away.
        setConnection(false);
    }

    /**
     * Writes the current command off the main thread, where socket output is not allowed on
     * Android; it does nothing before the link is up or after it is torn down.
     */
    class SendThread extends Thread {
        @Override
        public void run() {
            if (running && socket != null) {
                try {
                    writer.print(command);
                    writer.flush();
                } catch (Exception e) {
                    // 发送失败时忽略
                }
            }
        }
    }

    //数据接收线程
    private class ReceiveThread extends Thread {
        @Override
        public void run() {
            try {
                // Host and port come from the controller.host and controller.port system
                // properties, with built-in defaults when they are unset.
                socket = new Socket(System.getProperty("controller.host", "192.168.4.1"), Integer.getInteger("controller.port", 6000));
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                writer = new PrintWriter(socket.getOutputStream(), true);
            } catch (Exception e) {
                Looper.prepare(); // 在子线程中弹出Toast时，必须要有这句话
                // handleDisconnect shows its message and schedules the exit; Looper.loop then
                // keeps this thread serving those messages, so the read loop below is not reached
                // while it runs.
                handleDisconnect();
                Looper.loop();
            }

            int read;
            // Each read returns at most 300 characters and is handled as one frame, so a frame
            // split across two reads is treated as two frames.
            int range = 300;
            char[] buff = new char[range];
            while (running) {
                try {
                    read = reader.read(buff);
                    if (read > 0) {
                        receive = arrayCrop(buff, read);
                    } else if (read < 0) {
                        throw new IOException("connection closed by the controller");
                    }
                    // The first two characters name the frame type; every branch reads fields at
                    // fixed character offsets.
                    if (!receive.equals("")) {
                        // E2 zeroes the readings and state, so below the standby lamp comes on and
                        // the lamps driven by flags go off.
                        if (receive.substring(0, 2).equals("E2")) {
                            flags = 0;
                            rev = 0;
                            oilPressure = 0;
                            alarmCode = 0;
                            coolantTemperature = 0;
                            batteryVoltage = 0;
                            head = 0;
                            flow = 0;
                            state = 0;
                            prealarmCode = 0;
                            fuelLevel = 0;
                        } else {
                            if (receive.substring(0, 2).equals("25")) {
                                // Each parameter is a four-character slice passed to
                                // CodeUtils.formatScaled with a second argument of 0, 1 or 2.
                                // Slices are not in index order, and the furthest ends at 0xb8, so
                                // a shorter 25 frame throws and is skipped by the generic catch.
                                params[1] = CodeUtils.formatScaled(receive.substring(0x8, 0xc), 0);
                                params[2] = CodeUtils.formatScaled(receive.substring(0xc, 0x10), 0);
                                params[3] = CodeUtils.formatScaled(receive.substring(0x74, 0x78), 0);
                                params[4] = CodeUtils.formatScaled(receive.substring(0x78, 0x7c), 0);
                                params[5] = CodeUtils.formatScaled(receive.substring(0x10, 0x14), 0);
                                params[6] = CodeUtils.formatScaled(receive.substring(0x58, 0x5c), 0);
                                params[7] = CodeUtils.formatScaled(receive.substring(0x14, 0x18), 0);
                                params[8] = CodeUtils.formatScaled(receive.substring(0x7c, 0x80), 0);
                                params[9] = CodeUtils.formatScaled(receive.substring(0x18, 0x1c), 0);
                                params[10] = CodeUtils.formatScaled(receive.substring(0x1c, 0x20), 0);
                                params[11] = CodeUtils.formatScaled(receive.substring(0x20, 0x24), 0);
                                params[12] = CodeUtils.formatScaled(receive.substring(0x24, 0x28), 0);
                                params[13] = CodeUtils.formatScaled(receive.substring(0x28, 0x2c), 0);
                                params[14] = CodeUtils.formatScaled(receive.substring(0x2c, 0x30), 0);
                                params[15] = CodeUtils.formatScaled(receive.substring(0x30, 0x34), 0);
                                params[16] = CodeUtils.formatScaled(receive.substring(0x34, 0x38), 0);
                                params[17] = CodeUtils.formatScaled(receive.substring(0x38, 0x3c), 0);
                                params[18] = CodeUtils.formatScaled(receive.substring(0x3c, 0x40), 2);
                                params[19] = CodeUtils.formatScaled(receive.substring(0x40, 0x44), 2);
                                params[20] = CodeUtils.formatScaled(receive.substring(0x44, 0x48), 0);
                                params[21] = CodeUtils.formatScaled(receive.substring(0x94, 0x98), 1);
                                params[22] = CodeUtils.formatScaled(receive.substring(0x80, 0x84), 1);
                                params[23] = CodeUtils.formatScaled(receive.substring(0x84, 0x88), 1);
                                params[24] = CodeUtils.formatScaled(receive.substring(0x4c, 0x50), 0);
                                params[25] = CodeUtils.formatScaled(receive.substring(0x50, 0x54), 0);
                                params[26] = CodeUtils.formatScaled(receive.substring(0x48, 0x4c), 0);
                                params[27] = CodeUtils.formatScaled(receive.substring(0xac, 0xb0), 1);
                                params[28] = CodeUtils.formatScaled(receive.substring(0xb4, 0xb8), 1);
                                params[29] = CodeUtils.formatScaled(receive.substring(0xb0, 0xb4), 0);
                                params[30] = CodeUtils.formatScaled(receive.substring(0x54, 0x58), 0);
                                params[31] = CodeUtils.formatScaled(receive.substring(0x98, 0x9c), 0);
                                params[32] = CodeUtils.formatScaled(receive.substring(0x8c, 0x90), 0);
                                // A full parameter frame answers the parameter request: the
                                // timeout is cancelled, completion flags set, any earlier change
                                // acknowledgement cleared and the dialog closed.
                                timeoutHandler.removeCallbacks(timeoutRunnable);
                                dataComplete = true;
                                paramComplete = true;
                                parametersChanged = false;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                            if (receive.substring(0, 2).equals("27")) {
                                // Status frame 27 carries two flag bytes and then four-character
                                // fields, each read through CodeUtils.parseHex as an integer.
                                flags = CodeUtils.parseHex(receive.substring(0x4, 0x6));
                                secondFlags = CodeUtils.parseHex(receive.substring(0x6, 0x8));
                                rev = CodeUtils.parseHex(receive.substring(0x8, 0xc));
                                oilPressure = CodeUtils.parseHex(receive.substring(0xc, 0x10));
                                alarmCode = CodeUtils.parseHex(receive.substring(0x10, 0x14));
                                coolantTemperature = CodeUtils.parseHex(receive.substring(0x14, 0x18));
                                // The float cast keeps the fraction of the division: a raw 1234
                                // gives 12.34 here and 123.4 for head below.
                                batteryVoltage = (float) CodeUtils.parseHex(receive.substring(0x18, 0x1c)) / 100;
                                head = (float) CodeUtils.parseHex(receive.substring(0x1c, 0x20)) / 10;
                            }
                            if (receive.substring(0, 2).equals("28")) {
                                // Frame 28 carries the state byte, pre-alarm code, fuel level and
                                // flow; the state value picks which state lamp below is lit.
                                state = CodeUtils.parseHex(receive.substring(0x4, 0x6));
                                prealarmCode = CodeUtils.parseHex(receive.substring(0x6, 0x8));
                                fuelLevel = CodeUtils.parseHex(receive.substring(0x8, 0xa));
                                flow = CodeUtils.parseHex(receive.substring(0xc, 0x10));
                            }

                            if (receive.substring(0, 2).equals("2A")) {
                                // A frame whose text is already in the buffer is not appended
                                // again, so a repeated record frame does not grow it.
                                if (!recordBuffer.toString().contains(receive)) {
                                    recordBuffer.append(receive);
                                }
                                // Passing 1630 characters marks the record request finished,
                                // cancels its timeout and closes the dialog.
                                if (recordBuffer.length() > 1630) {
                                    requestFinish = true;
                                    timeoutHandler.removeCallbacks(timeoutRunnable);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                            // E5 acknowledges a command: it cancels the timeout and closes the
                            // dialog, and counts as a confirmed parameter change only when the
                            // last command sent was the parameter change.
                            if (receive.substring(0, 2).equals("E5")) {
                                if (statusText.equals("参数修改")) {
                                    parametersChanged = true;
                                }
                                timeoutHandler.removeCallbacks(timeoutRunnable);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Cleared after handling; the lamp update below still runs for
                                // this frame.
                                receive = "";
                            }
                        }
                        // Lamps are recomputed after every non-empty frame from the latest state
                        // and flag bytes. Flags 0x25 (bits 1, 4 and 32) light the fuel, startup
                        // and alarm lamps, and state 3 lights only the running lamp among the
                        // state lamps.
                        standbyLamp = (state == 0);
                        fireLamp = (secondFlags & 1) > 0;
                        fuelLamp = (flags & 1) > 0;
                        crankLamp = (flags & 2) > 0;
                        startupLamp = (flags & 4) > 0;
                        preheatLamp = (flags & 8) > 0;
                        remoteLamp = (flags & 128) > 0;
                        runningLamp = (state == 3);
                        coolingLamp = (state == 4);
                        stoppingLamp = (state == 5);
                        alarmStopLamp = (state == 6);
                        emergencyLamp = (state == 7);
                        prealarmLamp = (flags & 16) > 0;
                        alarmLamp = (flags & 32) > 0;
                    }
                    // Normal path back to reading; only the IOException branch falls through to
                    // the break that ends the thread.
                    continue;
                } catch (IOException e) {
                    // A link that fails while in use (timed out, reset or closed) is a disconnect.
                    if (running) {
                        Looper.prepare(); // 在子线程中弹出Toast时，必须要有这句话
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // If setConnection(false) closed the link, running is already false, this
                        // block is skipped and the thread ends at the break.
                        handleDisconnect();
                        Looper.loop();
                    }
                } catch (Exception e) {
                    // A frame too short for its fields is skipped.
                    continue;
                }
                break;
            }
        }
    }

    //处理断开与连接
    public void handleDisconnect() {
        // When quitting, the link is closed, Wi-Fi is turned off and every collected activity is
        // finished at once; otherwise a reason is shown and DelayedExitRunnable is posted for one
        // second later.
        if (quitting) {
            setConnection(false);
            setWifiEnable(false);
            ActivityCollector.getInstance().finishAll();
        } else {
            // tagChanged is set once an 0014 command has been sent, so the message asks for a
            // restart instead of reporting a plain disconnect.
            if (tagChanged) {
                Toast.makeText(this, "接入标识已更改，请重启应用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "连接已断开，应用即将退出", Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(new DelayedExitRunnable(this), 1000);
        }

    }


    public void sendCommand(String txt) {
        char[] myEncry;
        String padding, encryKey, encryKeyS = "", myCommand;
        int mySwitch;

        // The first four characters are read as a hex command code; a non-hex prefix throws
        // NumberFormatException, and an unlisted code leaves statusText at its previous label.
        mySwitch = Integer.parseInt(txt.substring(0, 4), 16);
        switch (mySwitch) {
            case 0x0011:
                statusText = "时间同步";
                break;
            case 0x0012:
                statusText = "设置设备标识";
                break;
            case 0x0013:
                statusText = "清除报警记录";
                break;
            case 0x0014:
                statusText = "设置接入点标识";
                tagChanged = true;
                break;
            case 0x0021:
                statusText = "开机";
                break;
            case 0x0022:
                statusText = "关机";
                break;
            case 0x0023:
                statusText = "复位";
                break;
            case 0x0025:
                statusText = "参数刷新";
                break;
            case 0x0026:
                statusText = "参数修改";
                break;
            case 0x002A:
                statusText = "记录刷新";
                break;
        }
        // Time sync and parameter change get 28 padding characters, all other commands 38. A time
        // sync text is 4 + 13 = 17 characters, so its padded command is 45.
        if (txt.substring(0, 4).equals("0011") || txt.substring(0, 4).equals("0026")) {
            padding = CodeUtils.randomAlphanumeric(28);
        } else {
            padding = CodeUtils.randomAlphanumeric(38);
        }

        // The date code is built with a flag for whether this is a time sync; its first three
        // characters each yield one key through CodeUtils.checksum.
        encryKey = CodeUtils.makeDateCode(txt.substring(0, 4).equals("0011"));
        keyOne = CodeUtils.checksum(encryKey.substring(0, 1));
        keyTwo = CodeUtils.checksum(encryKey.substring(1, 2));
        keyThree = CodeUtils.checksum(encryKey.substring(2, 3));
        myCommand = txt + padding;
        myEncry = myCommand.toCharArray();
        // Each character is XORed with getKey(i % 2): even positions use keyTwo+keyThree, odd
        // positions keyOne+keyTwo. The result is written as two lowercase hex digits, so '0'
        // (0x30) with a key of 5 becomes 0x35, written 35.
        for (int i = 0; i < myEncry.length; i++) {
            encryKeyS += String.format("%02x", myEncry[i] ^ getKey(i % 2));
        }
        // 只发送密钥的前两位
        command = encryKey.substring(0, 2) + encryKeyS;
        // The timeout grows with the expected reply: 5000 ms for record refresh, 4000 ms for
        // parameter refresh and 3000 ms otherwise. DataThreadRunnable is posted 150, 200 or 100 ms
        // after the dialog appears.
        if (showProgress) {
            int time;
            if (statusText.contains("记录刷新")) {
                time = 150;
                timeoutHandler.postDelayed(timeoutRunnable, 5000);
            } else if (statusText.contains("参数刷新")) {
                time = 200;
                timeoutHandler.postDelayed(timeoutRunnable, 4000);
            } else {
                time = 100;
                timeoutHandler.postDelayed(timeoutRunnable, 3000);
            }
            progressDialog(statusText);
            final Handler handler = new Handler();
            handler.postDelayed(new DataThreadRunnable(this), time);
            handler.removeCallbacks(timeoutRunnable);
        } else {
            // Silent path: the command is sent at once and showProgress is restored, so the next
            // command shows its dialog again.
            SendThread thread = new SendThread();
            thread.start();
            showProgress = true;
        }
    }
}
