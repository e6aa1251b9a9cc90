package com.jaltetro.common.ble;

/**
 * Progress of one operation; the last two record how it ended.
 */
public enum OperateState {
	INIT,           // 初始状态
	PENDING,        // 等待通讯
	RUNNING,        // 执行中
	RUNNED_SUCCESS, // 执行完毕并且成功
	RUNNED_FAIL;    // 执行并且失败
}
