/*
 * Abstract unit of work, tagged with the kind of thread meant to run it.
 */
package com.jaltetro.common.taskchain;

public abstract class Task {
    public TaskType taskType = TaskType.Thread_UI;

    public Task(TaskType type) {
        this.taskType = type;
    }

    protected abstract boolean run();

}
