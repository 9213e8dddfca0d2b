package com.dravanex.fascialgun.decode.hilink;

/**
 * Commands of the HiLink gun protocol.
 */
public interface HiLinkFascialGunDecoder {
    void askDeviceStatusDataReceived(boolean isAsk);

    void setGunMode(int model);

    void setWorkGear(int gear);

    void setWorkTime(int time);
}
