/*
 * The binder interface of socket.VoiceService (print a receipt), written by hand in the form the aidl
 * tool gives for: interface IBackService { void print(String json); } (no aidl tool in this build).
 */
package com.dorvelix.xiaojiangyizhan.socket;
/**
 * Binder contract with one call, print(String). The service side extends Stub, and clients turn
 * the IBinder they receive into this interface with asInterface.
 */
public interface IBackService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.dorvelix.xiaojiangyizhan.socket.IBackService
{
private static final java.lang.String DESCRIPTOR = "com.dorvelix.xiaojiangyizhan.socket.IBackService";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.dorvelix.xiaojiangyizhan.socket.IBackService interface,
 * generating a proxy if needed.
 */
public static com.dorvelix.xiaojiangyizhan.socket.IBackService asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// Within the same process this returns the Stub itself, so calls go direct. Otherwise a Proxy
// marshals them across the process boundary.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.dorvelix.xiaojiangyizhan.socket.IBackService))) {
return ((com.dorvelix.xiaojiangyizhan.socket.IBackService)iin);
}
return new com.dorvelix.xiaojiangyizhan.socket.IBackService.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
java.lang.String descriptor = DESCRIPTOR;
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(descriptor);
return true;
}
// Checks the interface token, then reads the arguments in the order Proxy.print wrote them.
// Changing the order on either side breaks the call.
case TRANSACTION_print:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
_arg0 = data.readString();
this.print(_arg0);
reply.writeNoException();
return true;
}
default:
{
return super.onTransact(code, data, reply, flags);
}
}
}
private static class Proxy implements com.dorvelix.xiaojiangyizhan.socket.IBackService
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void print(java.lang.String json) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(json);
// Flag 0 makes this a two-way call. The caller blocks until the service's onTransact returns, and
// readException rethrows any exception it reported.
mRemote.transact(Stub.TRANSACTION_print, _data, _reply, 0);
_reply.readException();
}
finally {
// Parcels come from a shared pool, so both are recycled on every path, including when transact
// throws.
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Both sides must agree on this transaction code.
 */
static final int TRANSACTION_print = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void print(java.lang.String json) throws android.os.RemoteException;
}
