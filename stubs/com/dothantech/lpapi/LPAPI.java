// Stand-in for the Dothantech label-printer SDK (com.dothantech.lpapi), written from the app's callers.
package com.dothantech.lpapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints to the phone's paired Bluetooth devices. Connecting reports Connected at once; a job lays
 * out one label, logs each text drawn with its place (tag "LPAPI") and reports Success when
 * committed. Callbacks come on the calling thread.
 */
public class LPAPI {
    private static final String TAG = "LPAPI";

    public interface Callback {
        void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state);

        void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info);

        void onProgressInfo(IDzPrinter.ProgressInfo info, Object addiInfo);

        void onPrintProgress(IDzPrinter.PrinterAddress address, Object bitmapData,
                             IDzPrinter.PrintProgress progress, Object addiInfo);
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    private final Callback callback;
    private IDzPrinter.PrinterState state = IDzPrinter.PrinterState.Disconnected;
    private IDzPrinter.PrinterAddress printer;
    private int alignment;

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    /** The paired Bluetooth devices, of the given type (null: any). */
    public List<IDzPrinter.PrinterAddress> getAllPrinterAddresses(IDzPrinter.AddressType type) {
        List<IDzPrinter.PrinterAddress> list = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                list.add(new IDzPrinter.PrinterAddress(device.getName(), device.getAddress(), IDzPrinter.AddressType.SPP));
            }
        }
        return list;
    }

    public boolean openPrinterByAddress(IDzPrinter.PrinterAddress address) {
        printer = address;
        setState(IDzPrinter.PrinterState.Connecting);
        setState(IDzPrinter.PrinterState.Connected);
        return true;
    }

    public IDzPrinter.PrinterState getPrinterState() {
        return state;
    }

    public IDzPrinter.PrinterInfo getPrinterInfo() {
        return printer == null ? null : new IDzPrinter.PrinterInfo(printer.shownName, printer.macAddress);
    }

    public void quit() {
        state = IDzPrinter.PrinterState.Disconnected;
        printer = null;
    }

    public boolean startJob(double width, double height, int orientation) {
        Log.i(TAG, "startJob " + width + "x" + height + " orientation " + orientation);
        return true;
    }

    /** 0 left, 1 centre, 2 right, for the texts drawn after it. */
    public void setItemHorizontalAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        Log.i(TAG, "drawText \"" + text + "\" at " + x + "," + y + " size " + width + "x" + height
                + " font " + fontHeight + " align " + alignment);
        return true;
    }

    public boolean commitJob() {
        Log.i(TAG, "commitJob");
        callback.onPrintProgress(printer, null, IDzPrinter.PrintProgress.Success, null);
        return true;
    }

    private void setState(IDzPrinter.PrinterState newState) {
        state = newState;
        callback.onStateChange(printer, newState);
    }
}
