/*
 * Receives the App Set ID service's reply over Binder and completes the caller's task. The
 * instance must also be an AppSetCallbackHolder, since transaction 1 casts this to it to reach the
 * task source. A reply either sets a result or fails the task with an ApiException.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.appset.api.AppSetIdParcel;
import app.appset.api.AppSetIdResult;
import app.tasks.TaskSource;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class AppSetIdCallbackStub extends Binder implements IInterface
{
    public AppSetIdCallbackStub()
    {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel p, Parcel q, int flags) throws RemoteException
    {
        // Codes above 0x00FFFFFF go first to Binder's own handling; if that returns false, they
        // fall through to the switch and end at default.
        if (code > 16777215)
        {
            if (super.onTransact(code, p, q, flags))
            {
                return true;
            }
        }
        else
        {
            // Ordinary codes must carry this interface's descriptor, or enforceInterface throws.
            p.enforceInterface(getInterfaceDescriptor());
        }

        AppSetIdCallback callback = (AppSetIdCallback) this;

        switch (code)
        {
            case 1:
            {
                Parcelable.Creator<Status> creator = Status.CREATOR;
                int parcelUtilsLoaded = ParcelUtils.classLoaded;
                // Each object is preceded by an int flag: 0 means absent (null), any other value
                // means the object follows.
                Status status = (Status) ((p.readInt() == 0) ? null : creator.createFromParcel(p));

                Parcelable.Creator<AppSetIdParcel> parcelCreator = AppSetIdParcel.CREATOR;
                AppSetIdParcel idParcel = (AppSetIdParcel) ((p.readInt() == 0) ? null : parcelCreator.createFromParcel(p));

                AppSetCallbackHolder holder = (AppSetCallbackHolder) callback;

                AppSetIdResult result = null;

                // With no ID parcel, result stays null and a successful reply completes the task
                // with null.
                if (idParcel != null)
                {
                    result = new AppSetIdResult(idParcel.id, idParcel.scope);
                }

                // A status with v of 0 or less counts as success; for example v = 0 sets the
                // result, v = 8 fails the task.
                boolean success = status.v <= 0;

                TaskSource taskSource = holder.taskSource;

                if (success)
                {
                    taskSource.setResult(result);
                }
                else
                {
                    // A non-null x makes the exception resolvable; otherwise it is a plain
                    // ApiException with the same status.
                    ApiException e = (status.x != null) ? new ResolvableApiException(status) : new ApiException(status);
                    taskSource.task.setException(e);
                }

                return true;
            }
            default:
                // Unknown codes return false, so the framework treats them as unhandled.
                return false;
        }
    }
}
