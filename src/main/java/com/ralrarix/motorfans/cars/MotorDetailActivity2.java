/*
 * The host activity exposes modAdInterface, which its list reads through getModAdInterface. The
 * field stays null until something sets it.
 */
package com.ralrarix.motorfans.cars;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Motor detail page: only the part its 摩友说 list asks of its host.
 */
public class MotorDetailActivity2 extends AppCompatActivity {
    public MotorDetailModAdInterface modAdInterface;

    public MotorDetailModAdInterface getModAdInterface() {
        return modAdInterface;
    }
}
