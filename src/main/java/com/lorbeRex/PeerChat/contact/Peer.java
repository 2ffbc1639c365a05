/*
 * Network address of a peer, stored either as a host string or as raw IP bytes, with an optional
 * label and a creation time taken at construction. The two forms are independent: getHost reads
 * only the string and toString formats only the bytes.
 */
package com.lorbeRex.PeerChat.contact;

import java.io.Serializable;
import java.util.Date;

public final class Peer implements Serializable {
    private String host;
    private byte[] bytes;
    private String label;
    private Date created;

    public Peer(byte[] ip) {
        bytes = ip;
        created = new Date();
    }

    public Peer(String host) {
        this.host = host;
        created = new Date();
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String nLabel) {
        label = nLabel;
    }

    public final void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String nHost) {
        host = nHost.trim();
    }

    @Override
    public final String toString() {
        String result = "";

        try {
            for (int i = 0; i < bytes.length; i++) {
                result += bytes[i] & 0xFF;
                if (i + 1 < bytes.length) {
                    result += ".";
                }
            }
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    public final byte[] getBytes() {
        return bytes;
    }
}
