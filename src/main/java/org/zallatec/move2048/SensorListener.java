/*
 * Copies the first three values of each sensor event into HomeView's sensorX, sensorY and sensorZ.
 * It shows them in the title, then calls detectShakeDirection.
 */
package org.zallatec.move2048;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener {

    final HomeView view;

    SensorListener(HomeView view) {
        this.view = view;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 保存传感器的 x、y、z 值，显示在标题中并交给 HomeView 处理
     */
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        view.sensorX = sensorEvent.values[0];
        view.sensorY = sensorEvent.values[1];
        view.sensorZ = sensorEvent.values[2];
        // The int casts drop fractions, so a reading of 9.81 shows as z=9 and -0.5 as 0.
        view.setTitle("x=" + (int) view.sensorX + ",y=" + (int) view.sensorY + ",z=" + (int) view.sensorZ);
        // Runs after the three fields are set, so they hold this event's values.
        view.detectShakeDirection();
    }
}
