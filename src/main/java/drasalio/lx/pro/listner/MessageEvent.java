/*
 * Event object carrying a single long value, totlKMS, which is set at construction.
 */
package drasalio.lx.pro.listner;

public class MessageEvent {
    public MessageEvent(long message) {

        this.totlKMS = message;
    }

    public long totlKMS;
}
