/*
 * Steps the guest card dialog uses to read, convert, validate and submit its form, plus its two
 * button handlers.
 */
package com.tornetor.frmobile.guestcardfragment;

public interface GuestcardFragmentInteractor {
    void setNames(String fullName);
    void setBeds(String beds);
    void setBaths(String baths);
    void setPhone(String phone);
    void setMoveIn(String moveIn);
    void sendGuestCard();
    void doPositiveClick();
    void doNegativeClick();
    void validateGuestCardFields();
    void setGuestCardFields();
}
