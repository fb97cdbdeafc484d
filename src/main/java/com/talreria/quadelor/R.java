package com.talreria.quadelor;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=2130837951;
        public static final int skip_button=2130837957;
    }
    public static final class id {
        public static final int play=2131493580;
        public static final int surView=2131493579;
    }
    public static final class layout {
        public static final int main=2130903230;
    }
    public static final class string {
        public static final int app_name=2131166234;
    }
}
