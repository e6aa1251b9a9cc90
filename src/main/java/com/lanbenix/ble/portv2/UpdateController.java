/*
 * Runs a firmware update of a connected BLE device. updateFireware marks the update as running and
 * registers for BLE callbacks. A worker thread then fetches the server version, downloads the
 * binary when the device reports it needs it, and starts the command exchange. Each sendData
 * records currentCommand and arms one timeout. onCharacteristicChanged rebuilds notification
 * frames on the main looper and picks the next command from currentCommand, the reply command and
 * its result byte. The steps run: test type, restart, test type again, wait, start, data chunks by
 * offset, jiaoyan check, app check. Every path ends in closeProgress, and all state lives in the
 * one shared instance.
 */
package com.lanbenix.ble.portv2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltetro.common.DJBaseActivity;
import com.jaltetro.common.ble.DJBleService;
import com.jaltetro.common.ble.IServiceCallback;
import com.jaltetro.common.ble.LocalDeviceEntity;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FileUtils;
import com.jaltetro.common.util.FormatUtils;
import com.jaltetro.common.util.TimeOutDetector;
import com.jaltetro.common.util.ToastUtil;
import com.lanbenix.ble.BleApp;
import com.lanbenix.ble.R;
import com.lanbenix.ble.port.BaseFrameData;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.port.IDeviceInterface;
import com.lanbenix.ble.port.UpdateCmdV1;
import com.lanbenix.ble.port.UpdateProtocalDataV1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UpdateController implements IServiceCallback, TimeOutDetector.ITimeOutListener {

    /**
     * TYPE_OLD selects UpdateCmdV1, V1 framing and the "Gravity" folder; any other value passed to
     * updateFireware selects UpdateCmdV2, V2 framing and "G1".
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_OLD = 2;
    /**
     * Replaced on every updateFireware call; showProgress and closeProgress drive this activity's
     * progress display.
     */
    DJBaseActivity activity;
    /**
     * The last command sent; onTimeOut and the reply handler both branch on it to know which step
     * is pending.
     */
    byte currentCommand;
    /**
     * Chosen per run in updateFireware and null until the first run passes its checks; its getters
     * supply every command byte compared and sent here.
     */
    UpdateBaseCmd updateCmd;
    private static final int CONN_TIME_OUT = 10 * 1000;
    /**
     * Counts timeouts since doUpdate reset it to 0; only the test-type retry reads it.
     */
    private int failTimes = 0;
    /**
     * Set by showProgress and cleared by closeProgress; while true, updateFireware refuses a
     * second start and leaves the running progress alone.
     */
    private boolean isUpdating = false;

    /**
     * Private so the eager sInstance below is the only controller, which keeps the shared step
     * state in one place.
     */
    private UpdateController() {

    }

    public boolean isUpdating() {
        return isUpdating;
    }

    private static UpdateController sInstance = new UpdateController();

    public static UpdateController getInstance() {
        return sInstance;
    }

    /**
     * Holds the timeout of the pending step; sendData registers this controller and a whole reply
     * frame unregisters it.
     */
    TimeOutDetector mTimeOutDetector = new TimeOutDetector();
    /**
     * In milliseconds, 10,380 ms, used for the restart and wait commands.
     */
    private static final long RESTART_TIMEOUT = 10 * 1000 + 380;
    /**
     * 50,900 ms, used for start, data, jiaoyan and app-check commands, which may take longer on
     * the device side.
     */
    private static final long UPDATE_START_TIMEOUT = 50 * 1000 + 900;
    /**
     * 1 for the first test-type query after doUpdate and 2 after a successful restart; it decides
     * whether an IAP or APP answer leads to a restart or to the wait command.
     */
    private int testCount = 0;
    private static final long TEST_TYPE_TIMEOUT = 10 * 1000 + 380;

    /**
     * Fired by mTimeOutDetector when no whole reply came in time. Only the test-type step is
     * retried, by resending it with a fresh timeout. failTimes starts at 0 in doUpdate, so the
     * tenth timeout reaches 10 and gives up. Every other step aborts with its own toast. The wait
     * command has no branch of its own and ends in the last branch.
     */
    @Override
    public void onTimeOut() {
        failTimes++;
        if (currentCommand == updateCmd.getCmdTestType()) {
            if (failTimes >= 10) {
                ToastUtil.showShort(BleApp.getInstance(), R.string.shengjishibai);
                closeProgress();
            } else {
                LogUtil.d("重试获取发送测试命令准备升级");
                sendData(updateCmd.getCmdTestType(), TEST_TYPE_TIMEOUT, new EmptyFrameData());
            }
        } else if (currentCommand == updateCmd.getCmdReStart()) {
            closeProgress();
            ToastUtil.showShort(BleApp.getInstance(), R.string.chongqishebeishibai);
        } else if (currentCommand == updateCmd.getCmdUpdateStart()) {
            closeProgress();
            ToastUtil.showShort(BleApp.getInstance(), R.string.cachuxinpianshibai);
        } else if (currentCommand == updateCmd.getCmdUpdateData()) {
            closeProgress();
            ToastUtil.showShort(BleApp.getInstance(), R.string.appxinxishujufasongshibai);
        } else if (currentCommand == updateCmd.getCmdJiaoYanApp()) {
            closeProgress();
            ToastUtil.showShort(BleApp.getInstance(), R.string.appjiaoyanshibai);
        } else if (currentCommand == updateCmd.getCmdUpdateJiaoyan()) {
            closeProgress();
            ToastUtil.showShort(BleApp.getInstance(), R.string.appxinxishujufasongshibai);
        } else {
            closeProgress();
            LogUtil.d("超时！！状态匹配失败" + currentCommand);
        }
    }

    /**
     * Byte position in targetFile where the next chunk starts; getUpdateFileData advances it, and
     * doUpdate and a failed jiaoyan check reset it to 0.
     */
    private int offset;


    /**
     * Chooses the header and footer in notifyDataReady and the frame parser in
     * onCharacteristicChanged.
     */
    private boolean isOldDevice = true;

    /**
     * Entry point. It checks the connection, fixes the device type, then does all network work on
     * a new thread, because HttpURLConnection may not run on the Android main thread.
     */
    public void updateFireware(final DJBaseActivity activity, int type) {
        this.activity = activity;
        // The connection-and-idle condition goes through BleApp.isMock, and only its result
        // decides whether the update starts.
        if (BleApp.getInstance().isMock(DJBleService.getInstance() != null && DJBleService.getInstance().isConnectedDevice() && !isUpdating)) {
            // Called before the thread starts, so isUpdating is already true and BLE callbacks are
            // registered when the first command goes out.
            showProgress();
            isOldDevice = (type == TYPE_OLD);
            String deviceName;
            if (isOldDevice) {
                deviceName = "Gravity";
                updateCmd = new UpdateCmdV1();
            } else {
                deviceName = "G1";
                updateCmd = new UpdateCmdV2();
            }
            LogUtil.d("升级" + (isOldDevice ? "旧" : "新") + "设备开始");
            // scheme and host of the firmware server
            final String server = System.getProperty("firmware.server", "https://firmware.example");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The version file sits under the server base in a folder named after the
                    // device, "Gravity" or "G1".
                    String url = String.format("%s/uploads/Gimbal/Firmware_update/%s/version.php", server, deviceName);
                    String response = doGetRequest(url, null);//这个是获取服务上版本信息的地址
                    LogUtil.i("response:" + response);
                    // doGetRequest returns an empty string on a non-200 status or any I/O failure,
                    // so an empty reply means no version could be read.
                    if (TextUtils.isEmpty(response)) {
                        closeProgress();
                    } else {
                        // doGetRequest ends every line with "\n". Stripping it lets a body of
                        // "1.25\n" parse as 1.25, and a multi-line body joins into one string that
                        // usually fails to parse.
                        response = response.replace("\n", "");
                        float serverversion;
                        try {
                            serverversion = Float.valueOf(response);
                        } catch (NumberFormatException e) {
                            LogUtil.w(e);
                            closeProgress();
                            return;
                        }
                        boolean needUpdate;
                        String pkgUrl;
                        if (isOldDevice) {
                            // Each device type compares the server version against its own status
                            // frame data held by FrameDataManager.
                            needUpdate = FrameDataManager.getInstance().getStateFrameData().needUpdate(serverversion);
                            // The raw response text, not the parsed float, goes into the file
                            // name, so "1.20" stays "1.20" and does not become "1.2".
                            pkgUrl = String.format("%s/uploads/Gimbal/Firmware_update/Gravity/TG50_GCU_V%s.bin", server, response);
                        } else {
                            needUpdate = FrameDataManager.getInstance().getJianShiSuper20Data().needUpdate(serverversion);
                            pkgUrl = String.format("%s/uploads/Gimbal/Firmware_update/G1/LANBENIX_TG20_GCU_V%s.bin", server, response);
                        }

                        // The answer is again passed through BleApp.isMock. download runs on this
                        // worker thread, so doUpdate and the first sendData run here too.
                        if (BleApp.getInstance().isMock(needUpdate)) {
                            download(pkgUrl, deviceName, response);
                        } else {
                            ToastUtil.showShort(activity, "无需更新升级固件");
                            closeProgress();
                        }
                    }
                }
            }).start();
        } else {
            LogUtil.d("升级" + (isOldDevice ? "旧" : "新") + "设备失败！！:" + isUpdating);
            // A running update keeps its progress and its callback.
            if (!isUpdating) {
                activity.closeProgress();
            }
        }
    }

    /**
     * Stores the binary as /sdcard/lanbenix/<device>_<version>. A file that already exists and is
     * not empty is reused without downloading. Every failure ends in closeProgress.
     */
    private void download(String path, String deviceName, String curTargetVersion) {
        File targetFile = new File(File.separator + "sdcard" + File.separator + "lanbenix" + File.separator + deviceName + "_" + curTargetVersion);
        OutputStream os = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            if (TextUtils.isEmpty(path)) {
                closeProgress();
            } else {
                // A file with content can be trusted as whole here, because an interrupted
                // download deletes the file in the finally block below.
                if (targetFile.exists() && targetFile.length() > 0) {
                    doUpdate(targetFile);
                } else {
                    FileUtils.createFile(targetFile);
                    try {
                        URL url = new URL(path);
                        conn = (HttpURLConnection) url.openConnection();
                        // channeltime is 5000 ms, so both connecting and each read wait at most
                        // five seconds.
                        conn.setConnectTimeout(channeltime);  //连接超时 单位毫秒
                        conn.setReadTimeout(channeltime); //设置读取数据超时 单位毫秒
                        conn.setInstanceFollowRedirects(true);//设置HTTP重定向为true
                        conn.connect();
                        int statusCode = conn.getResponseCode();
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // Returns -1 when the server sends no length; the completeness check
                            // below is then skipped.
                            int contentLength = conn.getContentLength();
                            is = conn.getInputStream();
                            os = new FileOutputStream(targetFile);
                            byte[] buffer = new byte[1024];
                            int readLength = 0;

                            int receiveLength = 0;
                            while ((readLength = is.read(buffer)) != -1) {
                                receiveLength += readLength;
                                os.write(buffer, 0, readLength);
                            }
                            // For example, 1000 bytes received of 2048 throws here; the finally
                            // block deletes the file and the outer catch closes the progress.
                            if (contentLength >= 0 && receiveLength != contentLength) {
                                throw new IOException("下载不完整:" + receiveLength + "/" + contentLength);
                            }
                            // Closing and nulling os before doUpdate marks the download as
                            // finished, so the finally block keeps the file.
                            os.close();
                            os = null;
                            LogUtil.d("下载成功");
                            doUpdate(targetFile);
                        } else {
                            // The thrown status and message reach the outer catch, which logs them
                            // and runs closeProgress again.
                            closeProgress();
                            throw new Exception(String.format("%d: %s", statusCode, conn.getResponseMessage()));
                        }
                    } finally {
                        if (os != null) {
                            // the download broke off: no partial file is left to be taken as whole
                            os.close();
                            targetFile.delete();
                        }
                        if (is != null) {
                            is.close();
                        }
                        if (conn != null)
                            conn.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown from doUpdate, ends here and stops the update.
            LogUtil.d("下载失败");
            LogUtil.w(e);
            closeProgress();
        }
    }

    /**
     * Milliseconds; used as both connect and read timeout by download, and as connect timeout by
     * doGetRequest.
     */
    static final int channeltime = 5000;

    /**
     * Sends a GET and returns the body with "\n" after each line, or "" on a non-200 status, an
     * I/O error or a malformed URL. "?" is always appended. Parameters are UTF-8 form-encoded and
     * joined by "&": params {v="1 2"} give url?v=1+2, and null params leave the URL ending in "?".
     */
    public static String doGetRequest(String url, Map<String, String> params) {
        String ret = "";
        InputStreamReader in = null;
        BufferedReader buffer = null;
        HttpURLConnection urlConn = null;
        try {
            // 如果有参数，添加参数
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("?");
            if (params != null && params.size() != 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    LogUtil.i("add params:" + entry.getKey() + "<<>>" + entry.getValue());
                    urlBuilder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    urlBuilder.append("&");
                }
                // Removes the "&" left after the last parameter.
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            }
            URL url1 = new URL(urlBuilder.toString());
            if (url1 == null) {
                return ret;
            }
            // 使用HttpURLConnection打开连接
            urlConn = (HttpURLConnection) url1.openConnection();
            urlConn.setConnectTimeout(channeltime);
            // Asking for the response code opens the connection and sends the request.
            int responseCode = urlConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    in = new InputStreamReader(urlConn.getInputStream());
                } catch (ConnectException e) {
                    LogUtil.e("服务器宕机了...");
                    return ret;
                }
                // 得到响应的字符输入流
                buffer = new BufferedReader(in);
                // 读取响应输入流的值
                String line = "";
                while ((line = buffer.readLine()) != null) {
                    // Every line, the last included, gets "\n", so callers strip it before
                    // parsing.
                    ret = ret + line + "\n";
                }
            }
            LogUtil.d(ret);
        } catch (MalformedURLException e) {
            LogUtil.e("域名无法解析");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Opened lazily by getUpdateData on the first chunk and closed and nulled by closeProgress.
     */
    private RandomAccessFile randomAccessFile;
    /**
     * The firmware file of the current run, set by doUpdate and read for chunks, the total length
     * and GCU55NewData.
     */
    private File targetFile;

    /**
     * 下载完成，发送测试命令
     */
    private void doUpdate(File targetFile) {
        if (DJBleService.getInstance() != null && DJBleService.getInstance().isConnectedDevice()) {
            LogUtil.d("下载完成，发送测试命令准备升级");
            // Resets everything a previous run may have left: retry count, test phase, chunk
            // position and the open reader. Nulling the reader makes the next chunk read open the
            // new file.
            this.targetFile = targetFile;
            failTimes = 0;
            testCount = 1;
            offset = 0;
            randomAccessFile = null;
            // First step: ask the device its type; the reply arrives in onCharacteristicChanged.
            sendData(updateCmd.getCmdTestType(), TEST_TYPE_TIMEOUT, new EmptyFrameData());
        } else {
            LogUtil.d("下载完成，设备连接已断开无法发送测试命令");
            closeProgress();
        }
    }

    /**
     * Wraps the next chunk with the offset it starts at, then advances offset by its size. For a
     * 2500-byte file the chunks start at 0 (1024 bytes), 1024 (1024) and 2048 (452), leaving
     * offset at 2500.
     */
    private GCU54NewData getUpdateFileData() {
        byte[] data = getUpdateData();
        LogUtil.d("发送升级数据帧，已发送偏移量:" + offset + " 待发送数据量:" + data.length + " 文件总共:" + targetFile.length());
        GCU54NewData gcu54NewData = new GCU54NewData(offset, data);
        offset += data.length;
        return gcu54NewData;
    }

    /**
     * Reads at most 1024 bytes from offset. When fewer remain, it reads exactly the rest, so
     * offset equal to the length gives an empty array.
     */
    public byte[] getUpdateData() {//按偏移量读取固件数据
        byte[] bytes = null;
        try {
            if (randomAccessFile == null) {
                randomAccessFile = new RandomAccessFile(targetFile, "r");
            }
            int length = (int) randomAccessFile.length();//获取RandomAccessFile文件长度
            if (length - offset < 1024) {
                bytes = new byte[length - offset];
                randomAccessFile.seek(offset);            //指针移动
                randomAccessFile.read(bytes);             //直接读取剩余全部字节
            } else {
                bytes = new byte[1024];
                randomAccessFile.seek(offset);            //指针移动
                randomAccessFile.read(bytes);
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return bytes;
    }

    /**
     * Bytes of the frame being assembled, from a header piece plus any later pieces; cleared after
     * a whole frame is handled.
     */
    byte[] tempFrameData = null;

    /**
     * 数据包读取
     * 判断一下数据包是否是固定包头。
     * 如果不是就是追加。如果是就重新赋值没有就报错。
     * 判断数据包的结尾如果是对的那么就返回true
     */
    private boolean notifyDataReady(byte[] value) {
        boolean result = false;
        // An empty notification changes nothing and counts as not ready.
        if (value == null || value.length == 0) {
            LogUtil.i("[" + getClass().getSimpleName() + "]" + "notifyDataReady 错误数据!!!");
            result = false;
        } else {
            String header;
            String footer;
            if (isOldDevice) {
                header = IDeviceInterface.V1.HEADER;
                footer = IDeviceInterface.V1.FOOTER;
            } else {
                header = IDeviceInterface.V2.HEADER;
                footer = IDeviceInterface.V2.FOOTER;
            }
            LogUtil.i("[" + getClass().getSimpleName() + "]" + "收到notify数据" + (isOldDevice ? "旧" : "新") + "设备>>>" + FormatUtils.bytesToHexString(value));
            String strValue = new String(value);
            // A piece beginning with the header starts a new frame and discards any unfinished
            // one.
            if (strValue.startsWith(header)) {
                tempFrameData = value;
            } else {
                // A continuation piece with no frame started is dropped.
                if (tempFrameData == null) {
                    LogUtil.e("tempFrameData 空");
                    return false;
                } else {
                    tempFrameData = FormatUtils.mergeByteArray(tempFrameData, value);
                }
            }
            String tempStr = new String(tempFrameData);
            // Completeness is judged only by the footer at the end of the accumulated bytes; no
            // length is checked.
            if (tempStr.endsWith(footer)) {
                result = true;
                LogUtil.i("[" + getClass().getSimpleName() + "]" + "数据获取ok>>>" + FormatUtils.bytesToHexString(tempFrameData));
            } else {
                result = false;
                LogUtil.i("[" + getClass().getSimpleName() + "]" + "非完整数据，待追加>>>" + FormatUtils.bytesToHexString(tempFrameData));
            }
        }
        return result;
    }

    /**
     * Registering as a BLE callback is what routes device notifications to
     * onCharacteristicChanged. The Throwable only records the caller's stack in the log.
     */
    private void showProgress() {
        isUpdating = true;
        activity.showProgress();
        LogUtil.d("showProgress", new Throwable("showProgress"));
        DJBleService.getInstance().addCallback(this);
    }

    /**
     * The common end of every success and failure path. It clears isUpdating, releases the
     * firmware reader so a later run reopens it, hides the progress and stops receiving BLE
     * callbacks.
     */
    private void closeProgress() {
        isUpdating = false;
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                LogUtil.w(e);
            }
            randomAccessFile = null;
        }
        activity.closeProgress();
        DJBleService.getInstance().removeCallback(this);
        LogUtil.d("closeProgress", new Throwable("closeProgress"));
    }

    @Override
    public void onBLEServiceFound(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, List<BluetoothGattService> list) {

    }

    @Override
    public void onBLEDeviceConnected(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt) {

    }

    /**
     * Posts every notification to the main looper, so frame assembly and step changes run there in
     * arrival order.
     */
    @Override
    public void onCharacteristicChanged(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, String uuidChar, final byte[] value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isFrameWholePackage = notifyDataReady(value);//判断设备包是否完整
                if (isFrameWholePackage) {
                    byte cmd;
                    byte cmdResult;
                    if (isOldDevice) {
                        FrameProtocalDataV1 frameData = new FrameProtocalDataV1();
                        // After parsing, cmd is the reply's command byte and the first data byte
                        // is the result code the branches below test.
                        frameData.setValue(tempFrameData);
                        cmd = frameData.command;
                        cmdResult = frameData.data[0];

                    } else {
                        FrameProtocalDataV2 frameData = new FrameProtocalDataV2();
                        frameData.setValue(tempFrameData);
                        cmd = frameData.command;
                        cmdResult = frameData.data[0];
                    }
                    // A whole reply cancels the pending timeout; any sendData below registers a
                    // new one.
                    mTimeOutDetector.unregisterTimeOutListener(UpdateController.this);
                    // GCUCmd1 replies answer the step commands and are matched against
                    // currentCommand; GCUCmd2 replies answer the test-type query.
                    if (cmd == updateCmd.getGCUCmd1()) {
                        if (currentCommand == updateCmd.getCmdReStart()) {//重启返回
                            if (cmdResult == 0) {
                                LogUtil.d("重启成功");
                                // Marks the second test-type query, so its IAP or APP answer leads
                                // to the wait command instead of another restart.
                                testCount = 2;
                                sendData(updateCmd.getCmdTestType(), TEST_TYPE_TIMEOUT, new EmptyFrameData());//执行发送命令
                            } else {
                                closeProgress();
                                ToastUtil.showShort(BleApp.getInstance(), R.string.chongqishebeishibai);
                            }
                        } else if (currentCommand == updateCmd.getCmdUpdateWait()) {//发送同步命令
                            if (cmdResult == 0) {
                                LogUtil.d("同步成功");
                                ToastUtil.showShort(BleApp.getInstance(), R.string.cachuxinpian);
                                sendData(updateCmd.getCmdUpdateStart(), UPDATE_START_TIMEOUT, new EmptyFrameData());//发送擦除芯片并且返回命令
                            } else {
                                closeProgress();
                                ToastUtil.showShort(BleApp.getInstance(), R.string.tongbushibai);
                            }
                        } else if (currentCommand == updateCmd.getCmdUpdateStart()) {
                            if (cmdResult == 0) {
                                LogUtil.d("芯片擦除成功");
                                ToastUtil.showShort(BleApp.getInstance(), R.string.zhengzaianzhuang);
                                // The erase succeeded, so the first chunk goes out with offset
                                // still 0 from doUpdate.
                                sendData(updateCmd.getCmdUpdateData(), UPDATE_START_TIMEOUT, getUpdateFileData());//发送实际固件数据的命令
                            } else if (cmdResult == 1) {
                                closeProgress();
                                ToastUtil.showShort(BleApp.getInstance(), R.string.cachuxinpianshibai);
                            } else {
                                closeProgress();
                                LogUtil.d("命令错误COMMAND_UPDATE_START");
                            }
                        } else if (currentCommand == updateCmd.getCmdUpdateData()) {
                            // Each acknowledged chunk triggers the next while bytes remain. With
                            // 2500 bytes, the replies after offsets 1024 and 2048 send more, and
                            // the one after 2500 moves to the jiaoyan step.
                            if (cmdResult == 0 && offset < targetFile.length()) {
                                LogUtil.d("getCmdUpdateData阶段校验长度");
                                sendData(updateCmd.getCmdUpdateData(), UPDATE_START_TIMEOUT, getUpdateFileData());
                            } else if (cmdResult == 0) {
                                LogUtil.d("升级数据帧发送成功,显示安装文件信息");
                                ToastUtil.showShort(BleApp.getInstance(), R.string.shengjiappjiaoyan);
                                // The jiaoyan data is built from the whole file once every chunk
                                // is acknowledged.
                                sendData(updateCmd.getCmdUpdateJiaoyan(), UPDATE_START_TIMEOUT, new GCU55NewData(targetFile));
                            } else if (cmdResult == 1) {
                                closeProgress();
                                ToastUtil.showShort(BleApp.getInstance(), R.string.shengjishujufasongshibai);
                            } else {
                                closeProgress();
                                LogUtil.d("命令错误COMMAND_UPDATE_DATA");
                            }
                        } else if (currentCommand == updateCmd.getCmdUpdateJiaoyan()) {
                            if (cmdResult == 1) {
                                LogUtil.d("升级数据校验失败");
                                ToastUtil.showShort(BleApp.getInstance(), R.string.appjiaoyanshibai);
                                // On a failed check the whole file is sent again from the start,
                                // and the data step then proceeds as before.
                                offset = 0;
                                sendData(updateCmd.getCmdUpdateData(), UPDATE_START_TIMEOUT, getUpdateFileData());
                            } else if (cmdResult == 0) {
                                LogUtil.d("所有升级数据帧发送完，校验安装");
                                sendData(updateCmd.getCmdJiaoYanApp(), UPDATE_START_TIMEOUT, new EmptyFrameData());
                            } else {
                                closeProgress();
                                LogUtil.d("命令错误COMMAND_UPDATE_JIAOYAN");
                            }
                        } else if (currentCommand == updateCmd.getCmdJiaoYanApp()) {
                            if (cmdResult == 0) {
                                ToastUtil.showShort(BleApp.getInstance(), R.string.shengjichenggong);
                                closeProgress();
                            } else if (cmdResult == 1) {
                                LogUtil.d("升级APP校验失败");
                                ToastUtil.showShort(BleApp.getInstance(), R.string.appjiaoyanshibai);
                                closeProgress();
                            } else {
                                LogUtil.d("命令错误COMMAND_JIAOYAN_APP");
                                closeProgress();
                            }
                        } else {
                            LogUtil.d("51命令错误");
                            closeProgress();
                        }
                    } else if (cmd == updateCmd.getGCUCmd2()) {
                        // Test-type answers: 0 is an unknown device, and 1 (IAP) and 2 (APP) are
                        // handled alike, with testCount choosing restart or wait.
                        if (cmdResult == 0) {
                            LogUtil.d("未知设备");
                            closeProgress();
                            ToastUtil.showShort(BleApp.getInstance(), R.string.weizhishebei);
                        } else if (cmdResult == 1) {
                            LogUtil.d("IAP设备");
                            if (testCount == 1) {
                                ToastUtil.showShort(BleApp.getInstance(), "IAP");
                                sendData(updateCmd.getCmdReStart(), RESTART_TIMEOUT, new EmptyFrameData());//重启命令
                            } else {
                                ToastUtil.showShort(BleApp.getInstance(), R.string.fasongtongbumingling);
                                sendData(updateCmd.getCmdUpdateWait(), RESTART_TIMEOUT, new EmptyFrameData());//同步命令
                            }
                        } else if (cmdResult == 2) {
                            LogUtil.d("APP设备");
                            if (testCount == 1) {
                                ToastUtil.showShort(BleApp.getInstance(), "APP");
                                sendData(updateCmd.getCmdReStart(), RESTART_TIMEOUT, new EmptyFrameData());//发送重启
                            } else {
                                ToastUtil.showShort(BleApp.getInstance(), R.string.fasongtongbumingling);
                                sendData(updateCmd.getCmdUpdateWait(), RESTART_TIMEOUT, new EmptyFrameData());//发送同步命令
                            }
                        } else {
                            LogUtil.d("50错误命令");
                            closeProgress();
                        }
                    } else {
                        LogUtil.d("GCU错误命令");
                        closeProgress();
                    }
                    // Cleared only after a whole frame, so the next reply must begin with a header
                    // piece.
                    tempFrameData = null;
                }
            }
        });
    }

    /**
     * Records the command before writing it so the reply and timeout handlers know the pending
     * step. The timeout is armed before the write, so a quick reply finds a listener to cancel.
     * The protocol wrapper follows the class of updateCmd.
     */
    public void sendData(byte command, long timeout, BaseFrameData data) {
        currentCommand = command;
        mTimeOutDetector.registerTimeOutListener(timeout, TimeUnit.MILLISECONDS, this);
        if (updateCmd instanceof UpdateCmdV1) {
            DeviceConfig.writeProtocalData(new UpdateProtocalDataV1(command, data, updateCmd));
        } else {
            DeviceConfig.writeProtocalData(new UpdateProtocalDataV2(command, data, updateCmd));
        }

    }

    @Override
    public void onCharacteristicRead(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, String uuidChar, byte[] value, boolean result) {

    }

    @Override
    public void onCharacteristicWrite(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, String uuidChar, byte[] value, boolean result) {

    }

    @Override
    public void onDescriptorRead(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, String uuidDescriptor, byte[] value, boolean result) {

    }

    @Override
    public void onDescriptorWrite(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, String uuidDescriptor, byte[] value, boolean result) {

    }

    @Override
    public void onNoBLEServiceFound() {

    }

    @Override
    public void onBLEDeviceConnecError(LocalDeviceEntity localDeviceEntity, boolean showToast, boolean fromServer) {
        // A connection error ends the running update.
        closeProgress();
    }

    /**
     * A disconnect does nothing here; only the pending step's timeout can end the update.
     */
    @Override
    public void onBLEDeviceDisConnected(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt) {

    }

    @Override
    public void onReadRemoteRssi(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, int rssi, boolean result) {

    }

    @Override
    public void onReliableWriteCompleted(LocalDeviceEntity localDeviceEntity, BluetoothGatt bluetoothGatt, boolean result) {

    }

    /**
     * Bound to the main looper, so notification handling runs on the UI thread, where toasts and
     * activity progress calls belong.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }


}
