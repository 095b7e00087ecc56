/*
 * Base for work requests, holding an id, a WorkSpec and tags, with a generic Builder that creates
 * them. The Builder starts with a random UUID, a WorkSpec naming the worker class, and that class
 * name as a tag. build creates the request, rejects expedited work with unsupported constraints,
 * then gives the Builder a fresh id and a copy of its WorkSpec.
 */
package app.work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import app.workspec.WorkSpec;

public abstract class WorkRequest {
    public final UUID id;
    public final WorkSpec workSpec;
    public final Set<String> tags;

    public WorkRequest(UUID id, WorkSpec workSpec, HashSet tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public static abstract class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public WorkSpec workSpec;
        public final HashSet tags = new HashSet();
        public UUID id = UUID.randomUUID();

        public Builder(Class<? extends ListenableWorker> cls) {
            this.workSpec = new WorkSpec(this.id.toString(), cls.getName());
            // Every request built this way is tagged with its worker's class name.
            this.tags.add(cls.getName());
        }

        public final OneTimeWorkRequest build() {
            // The cast throws ClassCastException for any Builder subclass other than
            // OneTimeWorkRequestBuilder.
            OneTimeWorkRequest.OneTimeWorkRequestBuilder builder = (OneTimeWorkRequest.OneTimeWorkRequestBuilder) this;
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest(builder);
            Constraints constraints = this.workSpec.constraints;
            // Content URI triggers only count from API 24 on
            boolean hasUnsupportedConstraints = (Build.VERSION.SDK_INT >= 24 && constraints.contentUriTriggers.triggers.size() > 0)
                    || constraints.requiresDeviceIdle || constraints.requiresBatteryNotLow || constraints.requiresCharging;
            // Only expedited work is checked. Network and storage constraints never trigger this
            // exception.
            if (this.workSpec.expedited && hasUnsupportedConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
            // Replacing the id and WorkSpec only after the request exists means the next build
            // from this Builder gets a new id. Later edits go to the copy rather than the old spec
            // object.
            this.id = UUID.randomUUID();
            WorkSpec workSpec = new WorkSpec(this.workSpec);
            this.workSpec = workSpec;
            workSpec.id = this.id.toString();
            return oneTimeWorkRequest;
        }
    }
}
