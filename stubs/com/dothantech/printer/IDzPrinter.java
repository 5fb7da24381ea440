// Stand-in for the Dothantech label-printer SDK (com.dothantech.printer), written from the app's callers.
package com.dothantech.printer;

/** The printer types shared with LPAPI and its callback. */
public interface IDzPrinter {

    enum AddressType { SPP }

    enum PrinterState { Disconnected, Connecting, Connected, Connected2 }

    enum PrintProgress { Success, Failed }

    enum ProgressInfo { }

    /** A printer the phone can reach: its shown name, MAC address and kind of connection. */
    class PrinterAddress {
        public final String shownName;
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            this.shownName = shownName;
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }

    /** The connected printer's name and address. */
    class PrinterInfo {
        public final String deviceName;
        public final String deviceAddress;

        public PrinterInfo(String deviceName, String deviceAddress) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
        }
    }
}
