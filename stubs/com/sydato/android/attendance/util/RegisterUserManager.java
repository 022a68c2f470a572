package com.sydato.android.attendance.util;

/** Stand-in for attendee registration, a sign-in service: -1 while nobody is registered. */
public class RegisterUserManager {

    private static final RegisterUserManager INSTANCE = new RegisterUserManager();

    private long attendeeId = -1;

    public static RegisterUserManager get() { return INSTANCE; }

    public long getAttendeeId() { return attendeeId; }

    public void setAttendeeId(long attendeeId) { this.attendeeId = attendeeId; }
}
