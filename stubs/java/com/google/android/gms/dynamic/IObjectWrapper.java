// Stand-in for com.google.android.gms.dynamic.IObjectWrapper of Google Play services: a binder that wraps an object.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
