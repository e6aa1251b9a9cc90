/*
 * Queues BLE characteristic writes and sends them one at a time from a background thread, then
 * checks each write for confirmation on a second thread. The send methods split a payload into
 * packets of at most 20 bytes and append them to mTaskList, notifying under its lock. The send
 * thread takes the head task, marks it sending, hands it to writeDelayValue, moves it to
 * mConformList and pauses for the task's sleep time. The watch thread wakes when mConformList is
 * non-empty, waits 4 seconds, then logs tasks whose write callback never reported success and
 * drops the rest. Both threads are started by the private constructor of the single eagerly
 * created instance.
 */
package com.jaltetro.common.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.蓝牙写数据专用接口
 * 
 * 2.多包数据的最后一包发送后延时较长，其余包延时较短。
 * 
 * 3.发送失败监测线程
 */
public class BleDataWriter
{
    /**
     * Created when the class loads, so both worker threads start on first use of BleDataWriter and
     * loop until an exception ends them.
     */
    private static BleDataWriter sInstance = new BleDataWriter();
    /**
     * Pause after a single-packet write or after the last packet of a split payload.
     */
    private static final long DEFAULT_SHORT_DATA_SLEEP_TIME = 200;// ms
    /**
     * Pause after each packet of a split payload except the last.
     */
    private static final long DEFAULT_LONG_DATA_SLEEP_TIME = 30;// ms

    /**
     * Status lifecycle: 0 when queued, 1 once the send thread takes the task, 2 when the write
     * callback reports success or when the watch thread bumps a task that stayed at 1.
     */
    public static final int TASK_WAITING = 0;
    public static final int TASK_SENDING = 1;
    public static final int TASK_SENDED_CONFORM = 2;

    private BleDataWriter()
    {
        beginSendTaskThread mSendTask = new beginSendTaskThread();
        mSendTask.start();
        beginTaskWatchThread mWatchThread = new beginTaskWatchThread();
        mWatchThread.start();
    }

    /**
     * One queued write; characteristic, bytes and pause are fixed at construction, while status is
     * changed by the send thread, the write callback and the watch thread.
     */
    public class stTask
    {
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;
        final long sleepTime; // ms
        int status;

        public stTask(BluetoothGattCharacteristic characteristic, byte[] v, long time)
        {
            this.characteristic = characteristic;
            this.value = v;
            this.sleepTime = time;
        }
    }

    /**
     * Pending writes in FIFO order; every access is under this list's monitor, which also carries
     * the wait/notifyAll that wakes the send thread.
     */
    List<stTask> mTaskList = new ArrayList<stTask>();
    /**
     * Tasks already handed to the writer and awaiting the 4 second check; guarded by its own
     * monitor.
     */
    List<stTask> mConformList = new ArrayList<stTask>();

    public static BleDataWriter getInstance()
    {
        return sInstance;
    }

    // 发送短数据，加入待发送队列
    public void sendShortData(BluetoothGattCharacteristic characteristic, byte[] value)
    {
        LogUtil.d("@@sendShortData@@ -- 待写入的数据为value = " + FormatUtils.bytesToHexString(value));
        synchronized (mTaskList)
        {
            mTaskList.add(new stTask(characteristic, value, DEFAULT_SHORT_DATA_SLEEP_TIME));
            mTaskList.notifyAll();
        }
    }

    // 发送长数据，按20字节分包加入待发送队列
    public void sendLongData(BluetoothGattCharacteristic characteristic, byte[] value)
    {
        LogUtil.d("@@sendLongData@@ -- 待写入的数据为value = " + FormatUtils.bytesToHexString(value));
        // Ceiling division by 20, e.g. 45 bytes gives (45+19)/20 = 3 packets; an empty array gives
        // 0, so the loop below queues nothing.
        int sendCount = (value.length + 19) / 20;
        if (1 == sendCount)
        {
            synchronized (mTaskList)
            {
                mTaskList.add(new stTask(characteristic, value, DEFAULT_SHORT_DATA_SLEEP_TIME));
                mTaskList.notifyAll();
            }
        }
        else
        {
            int loopCount = 0;
            int alreadyUsed = 0;
            // For 45 bytes the packets are 20, 20 and 5 bytes; the first two get the 30 ms pause
            // and the last gets 200 ms.
            while (loopCount < sendCount)
            {
                int length = 0;
                if ((value.length - alreadyUsed) >= 20)
                {
                    length = 20;
                }
                else
                {
                    length = value.length - alreadyUsed;
                }

                byte[] b = new byte[length];

                for (int i = 0; i < length; i++)
                {
                    b[i] = value[i + alreadyUsed];
                }
                alreadyUsed += length;
                synchronized (mTaskList)
                {
                    // Only the final packet carries the longer pause, so the device gets extra
                    // time after a complete payload.
                    if (loopCount == (sendCount - 1))
                    {
                        mTaskList.add(new stTask(characteristic, b, DEFAULT_SHORT_DATA_SLEEP_TIME));
                        mTaskList.notifyAll();
                    }
                    else
                    {
                        mTaskList.add(new stTask(characteristic, b, DEFAULT_LONG_DATA_SLEEP_TIME));
                        mTaskList.notifyAll();
                    }
                }
                loopCount++;
            }
        }
    }

    /**
     * 特殊指定发送指定长度的尾部垃圾数据，尾部数据与最后一包一起发送
     */
    public void sendLongDataV2(BluetoothGattCharacteristic characteristic, byte[] value, int footerlength)
    {
        LogUtil.d("@@sendLongDataV2@@ -- 待写入的数据为value = " + FormatUtils.bytesToHexString(value));
        // The packet count comes from the total length including the footer, not from the body
        // alone.
        int sendCount = (value.length + 19) / 20;
        if (1 == sendCount)
        {
            synchronized (mTaskList)
            {
                mTaskList.add(new stTask(characteristic, value, DEFAULT_SHORT_DATA_SLEEP_TIME));
                mTaskList.notifyAll();
            }
        }
        else
        {
            int loopCount = 0;
            int alreadyUsed = 0;
            while (loopCount < sendCount)
            {
                int length = 0;
                if ((value.length - footerlength - alreadyUsed) >= 20)
                {
                    length = 20;
                }
                else
                {
                    length = value.length - footerlength - alreadyUsed;
                }
                // Only on the last pass the footer is added to whatever body remains, so the copy
                // below reads to the end of value.
                if (loopCount == sendCount - 1)
                {
                    length += footerlength;
                }

                byte[] b = new byte[length];

                for (int i = 0; i < length; i++)
                {
                    b[i] = value[i + alreadyUsed];
                }
                alreadyUsed += length;
                synchronized (mTaskList)
                {
                    if (loopCount == (sendCount - 1))
                    {
                        mTaskList.add(new stTask(characteristic, b, DEFAULT_SHORT_DATA_SLEEP_TIME));
                        LogUtil.d("最后一条数据长度:" + length + " 尾部长度:"
                                + footerlength);
                        mTaskList.notifyAll();
                    }
                    else
                    {
                        mTaskList.add(new stTask(characteristic, b, DEFAULT_LONG_DATA_SLEEP_TIME));
                        mTaskList.notifyAll();
                    }
                }
                loopCount++;
            }
        }
    }

    /**
     * Does not wait for the write; status reaches TASK_SENDED_CONFORM only if the callback reports
     * success. A null service or a failed write leaves status at TASK_SENDING, which the watch
     * thread then reports.
     */
    public void writeDelayValue(final stTask task) throws Exception
    {
        DJBleService serviceMain = DJBleService.getInstance();
        if (serviceMain == null)
        {
            LogUtil.w("@@writeDelayValue@@" + "写数据失败，服务为空");
        }
        else
        {
            LogUtil.d("@@writeDelayValue@@ " + "正在写入数据[" + FormatUtils.bytesToHexString(task.value)
                    + "] [写入完睡眠:" + task.sleepTime
                    + "ms]");
            DJBleService.getInstance().writeValue(task.value, task.characteristic, new DJBleService.WriteCallBack()
            {
                @Override
                public void onWrite(boolean success)
                {
                    if (success)
                    {
                        task.status = TASK_SENDED_CONFORM;
                    }
                    else
                    {
                        LogUtil.w("@@writeDelayValue@@" + "写数据失败");
                    }
                }
            });
        }
    }

    /**
     * Consumer loop for mTaskList; writes are strictly sequential because each task is removed and
     * slept on before the next is read.
     */
    public class beginSendTaskThread extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                while (true)
                {
                    synchronized (mTaskList)
                    {
                        if (mTaskList.size() == 0)
                        {
                            LogUtil.d("@@beginSendTask@@ " + "发送线程等待 " + "WAIT");
                            // Released by notifyAll from the send methods; the size is checked
                            // again below because wait can also return with the list still empty.
                            mTaskList.wait();
                        }
                        LogUtil.d("@@beginSendTask@@ " + "待执行的Task size = " + mTaskList.size());

                        if (mTaskList.size() > 0)
                        {
                            stTask task = mTaskList.get(0);
                            if (task.status == TASK_WAITING)
                            {
                                task.status = TASK_SENDING;
                            }
                            writeDelayValue(task);
                            // Lock order is mTaskList then mConformList; the watch thread only
                            // ever takes mConformList, so the two threads never take them in
                            // reverse order.
                            synchronized (mConformList)
                            {
                                mConformList.add(task);
                                mConformList.notifyAll();
                            }
                            mTaskList.remove(0);
                            // The pause runs while mTaskList is still locked, so any send call
                            // made now blocks until the pause ends.
                            sleep(task.sleepTime);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public class beginTaskWatchThread extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                while (true)
                {
                    synchronized (mConformList)
                    {
                        if (mConformList.size() == 0)
                        {
                            LogUtil.d("@@beginTaskWatch@@ " + "监测线程等待 " + "WAIT");
                            mConformList.wait();
                        }
                        LogUtil.d("@@beginTaskWatch@@ " + "已发送的数据 mConformList.size() = "
                                + mConformList.size());
                    }
                    // Sleeps outside the lock so the send thread can keep adding; a task added
                    // during this sleep is checked after less than 4 seconds.
                    sleep(4000);
                    synchronized (mConformList)
                    {
                        // Example: a task still at 1 is logged and bumped to 2 but kept, so it is
                        // removed on the next pass; tasks at 2 are removed now, and i-- keeps the
                        // index on the element that shifted into place.
                        for (int i = 0; i < mConformList.size(); i++)
                        {
                            stTask task = mConformList.get(i);
                            // 如果等待4s 后，还是 发送中，那么认为数据已经丢失
                            if (TASK_SENDING == task.status)
                            {
                                LogUtil.w("@@beginTaskWatch@@ " + "err_60s发送失败的数据 = "
                                        + FormatUtils.bytesToHexString(task.value));

                                task.status++;
                            }
                            else
                            {
                                mConformList.remove(i--);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
