/*
 * Implements the maps projection delegate as a client-side Binder proxy. Each method fills a
 * request parcel from obtainData, sends it with transact under a fixed code and reads the result
 * from the reply parcel. fromScreenLocation uses code 1, toScreenLocation 2, getVisibleRegion 3
 * and toScreenLocationWithAltitude 4. These codes and the order of written values must match what
 * the remote side expects. BaseProxy and the helper classes handle the transaction and the parcel
 * encoding.
 */
package app.general;

import binder.BaseProxy;

import parcel.ParcelHelper;

import mapmodel.VisibleRegion;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;

import dynamic.ObjectWrapperReader;

public final class ProjectionStub extends BaseProxy implements IProjectionDelegate {
    public ProjectionStub(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }

    @Override // com.google.android.gms.maps.internal.IProjectionDelegate
    public final LatLng fromScreenLocation(IObjectWrapper iObjectWrapper) throws RemoteException {
        // The wrapper is written as a strong interface, so the remote side receives a binder
        // reference rather than a copy of its contents.
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, iObjectWrapper);
        Parcel reply = transact(data, 1);
        LatLng latLng = (LatLng) ParcelHelper.readTypedObject(reply, LatLng.CREATOR);
        // The reply is recycled only after the LatLng has been read out of it.
        reply.recycle();
        return latLng;
    }

    @Override // com.google.android.gms.maps.internal.IProjectionDelegate
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        // No arguments are written, so the request holds only what obtainData puts in it.
        Parcel reply = transact(obtainData(), 3);
        VisibleRegion visibleRegion = (VisibleRegion) ParcelHelper.readTypedObject(reply, VisibleRegion.CREATOR);
        reply.recycle();
        return visibleRegion;
    }

    @Override // com.google.android.gms.maps.internal.IProjectionDelegate
    public final IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, latLng);
        // No recycle call follows here; the reply goes straight to ObjectWrapperReader.read.
        return ObjectWrapperReader.read(transact(data, 2));
    }

    @Override // com.google.android.gms.maps.internal.IProjectionDelegate
    public final IObjectWrapper toScreenLocationWithAltitude(LatLng latLng, float altitude) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, latLng);
        // The float is written after the LatLng, in the order the remote side reads them.
        data.writeFloat(altitude);
        return ObjectWrapperReader.read(transact(data, 4));
    }
}
