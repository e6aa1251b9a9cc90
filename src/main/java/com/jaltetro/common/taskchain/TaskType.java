/*
 * Kinds of thread a Task can be tagged with. Task's field starts as Thread_UI.
 */
package com.jaltetro.common.taskchain;

public enum TaskType {
    Thread_GROUP, Thread_UI,
    Thread_Work,
}
