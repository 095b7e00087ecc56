/*
 * Carries the task source that AppSetIdCallbackStub completes when the App Set ID reply arrives.
 */
package app.appset;

import app.tasks.TaskSource;

public final class AppSetCallbackHolder extends AppSetIdCallback
{
    public final TaskSource taskSource;

    public AppSetCallbackHolder(TaskSource taskSource)
    {
        this.taskSource = taskSource;
    }
}
