// Stand-in for the youbale step-counter library (not served): counts steps with the device's step counter sensor.
package com.youbale.stepcounter.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class StepCounter implements SensorEventListener {
    private static StepCounter instance;
    private final SensorManager sensorManager;
    private boolean listening;

    private StepCounter(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized StepCounter getInstance(Context context) {
        if (instance == null) instance = new StepCounter(context.getApplicationContext());
        return instance;
    }

    /** Starts listening to the step counter sensor (once). */
    public void init() {
        if (listening) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        listening = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Asks the sensor for its current count now instead of at its next batch. */
    public void onStepShake() {
        if (listening) sensorManager.flush(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i("StepCounter", "steps since boot: " + (long) event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
