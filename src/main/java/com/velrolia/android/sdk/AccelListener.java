/*
 * Counts subscribers for tilt, shake, heading and rotation, and starts the sensors a feature needs
 * when its count rises from zero. stop() unregisters every sensor at once, and only when all four
 * counts are back at zero. onSensorChanged keeps the latest accelerometer and magnetometer
 * readings. Once both have arrived since the last fix and heading is tracked, it computes the
 * orientation and passes the azimuth to the view. Accelerometer samples also feed shake detection,
 * which calls the view's onShake after repeated strong changes.
 */
package com.velrolia.android.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

class AccelListener implements SensorEventListener {
    private static final int FORCE_THRESHOLD = 1000;
    private static final int SHAKE_COUNT = 2;
    private static final int SHAKE_DURATION = 2000;
    private static final int SHAKE_TIMEOUT = 500;
    private static final int TIME_THRESHOLD = 100;
    /**
     * Each flag is set when a fresh reading of its sensor arrives, and both are cleared after a
     * heading fix, so the next fix needs a new sample from each sensor.
     */
    private boolean bAccReady;
    private boolean bMagReady;
    int registeredTiltListeners = 0;
    int registeredShakeListeners = 0;
    int registeredHeadingListeners = 0;
    int registeredRotationListeners = 0;
    private SensorManager sensorManager = null;
    /**
     * Delay code passed to registerListener: 3 is SensorManager.SENSOR_DELAY_NORMAL, and 1, used
     * while shake is tracked, is SENSOR_DELAY_GAME.
     */
    private int mSensorDelay = 3;
    private float[] mAccVals = {0.0f, 0.0f, 0.0f};
    private float[] mMagVals = null;
    /**
     * Holds the accelerometer sample before the current one; the shake test compares the two.
     */
    private float[] mLastAccVals = {0.0f, 0.0f, 0.0f};
    /**
     * Holds -1 in every slot until the first heading fix; slot 0 is the azimuth in radians.
     */
    private float[] mActualOrientation = {-1.0f, -1.0f, -1.0f};
    private AditionView aditionView = null;
    /**
     * mShakeCount restarts after 500 ms without a strong change, mLastShake keeps reported shakes
     * at least 2000 ms apart, and mLastTime limits checks to one per 100 ms.
     */
    private int mShakeCount = 0;
    private long mLastShake = 0;
    private long mLastForce = 0;
    private long mLastTime = 0;

    private void start() {
        // Type 1 is Sensor.TYPE_ACCELEROMETER; only the first listed sensor is registered, and
        // nothing happens if the list is empty.
        List<Sensor> sensorList = this.sensorManager.getSensorList(1);
        if (sensorList.size() > 0) {
            SensorManager sensorManager = this.sensorManager;
            sensorManager.registerListener(this, sensorList.get(0), this.mSensorDelay);
        }
    }

    private void startGyro() {
        // Type 4 is Sensor.TYPE_GYROSCOPE; its readings reach onSensorChanged but are not stored.
        List<Sensor> sensorList = this.sensorManager.getSensorList(4);
        if (sensorList.size() > 0) {
            SensorManager sensorManager = this.sensorManager;
            sensorManager.registerListener(this, sensorList.get(0), this.mSensorDelay);
        }
    }

    private void startMag() {
        // Type 2 is Sensor.TYPE_MAGNETIC_FIELD; the accelerometer is started as well because a
        // heading needs both readings.
        List<Sensor> sensorList = this.sensorManager.getSensorList(2);
        if (sensorList.size() > 0) {
            SensorManager sensorManager = this.sensorManager;
            sensorManager.registerListener(this, sensorList.get(0), this.mSensorDelay);
            start();
        }
    }

    public AccelListener(Context context, AditionView aditionView) {
        this.aditionView = aditionView;
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
    }

    /**
     * Returns the azimuth from SensorManager.getOrientation in radians, or -1 before any fix.
     */
    public float getHeading() {
        return this.mActualOrientation[0];
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        if (type != 1) {
            if (type == 2) {
                this.mMagVals = (float[]) sensorEvent.values.clone();
                this.bMagReady = true;
            }
        } else {
            // The current array becomes the previous sample, and the event values are cloned
            // because the framework may reuse the event's array.
            this.mLastAccVals = this.mAccVals;
            this.mAccVals = (float[]) sensorEvent.values.clone();
            this.bAccReady = true;
        }
        // Requiring both flags means one heading is computed per pair of fresh readings, not on
        // every event.
        if (this.registeredHeadingListeners > 0 && this.mMagVals != null && this.mAccVals != null && this.bAccReady && this.bMagReady) {
            this.bAccReady = false;
            this.bMagReady = false;
            float[] rotationMatrix = new float[9];
            float[] inclinationMatrix = new float[9];
            SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, this.mAccVals, this.mMagVals);
            float[] orientation = {0.0f, 0.0f, 0.0f};
            SensorManager.getOrientation(rotationMatrix, orientation);
            this.mActualOrientation = orientation;
            this.aditionView.onHeadingChange(orientation[0]);
        }
        if (sensorEvent.sensor.getType() == 1) {
            long currentTimeMillis = System.currentTimeMillis();
            // More than 500 ms since the last strong change restarts the count of strong changes.
            if (currentTimeMillis - this.mLastForce > 500) {
                this.mShakeCount = 0;
            }
            // Samples within 100 ms of the last checked one are skipped and leave mLastTime
            // unchanged.
            if (currentTimeMillis - this.mLastTime > 100) {
                long elapsed = (currentTimeMillis - this.mLastTime) / 1;
                // a shake is a fast change of the summed acceleration since the last sample
                float[] accVals = this.mAccVals;
                float accSum = accVals[0] + accVals[1] + accVals[2];
                float[] lastAccVals = this.mLastAccVals;
                // The change in summed acceleration per millisecond is scaled by 10000. For
                // example, a jump of 20 over 150 ms gives about 1333, which counts as strong,
                // while a jump of 1.5 gives 100, which does not.
                if (((Math.abs(((accSum - lastAccVals[0]) - lastAccVals[1]) - lastAccVals[2]) / ((float) elapsed)) * 10000.0f) > 1000.0f) {
                    int shakeCount = this.mShakeCount + 1;
                    this.mShakeCount = shakeCount;
                    // A second strong change fires a shake only if 2000 ms have passed since the
                    // last one; otherwise the count keeps rising.
                    if (shakeCount >= 2 && currentTimeMillis - this.mLastShake > 2000) {
                        this.mLastShake = currentTimeMillis;
                        this.mShakeCount = 0;
                        // Detection runs whenever the accelerometer is registered, for example for
                        // tilt alone, but the view is told only while shake has subscribers.
                        if (this.registeredShakeListeners > 0) {
                            this.aditionView.onShake();
                        }
                    }
                    this.mLastForce = currentTimeMillis;
                }
                this.mLastTime = currentTimeMillis;
            }
        }
    }

    /**
     * Registration is touched only while tilt or shake is tracked; otherwise the new delay takes
     * effect at the next start().
     */
    public void setSensorDelay(int sensorDelay) {
        this.mSensorDelay = sensorDelay;
        if (this.registeredTiltListeners > 0 || this.registeredShakeListeners > 0) {
            stop();
            start();
        }
    }

    /**
     * Only the first subscriber starts the sensors; later ones just raise the count.
     */
    public void startTrackingHeading() {
        if (this.registeredHeadingListeners == 0) {
            startMag();
        }
        this.registeredHeadingListeners++;
    }

    public void startTrackingRotation() {
        if (this.registeredRotationListeners == 0) {
            startGyro();
        }
        this.registeredRotationListeners++;
    }

    public void startTrackingShake() {
        if (this.registeredShakeListeners == 0) {
            // This runs before the shake count is raised, so the restart inside setSensorDelay
            // happens only if tilt is already tracked.
            setSensorDelay(1);
            start();
        }
        this.registeredShakeListeners++;
    }

    public void startTrackingTilt() {
        if (this.registeredTiltListeners == 0) {
            start();
        }
        this.registeredTiltListeners++;
    }

    /**
     * Unregisters all of this listener's sensors together, so it must wait until no feature has
     * subscribers.
     */
    public void stop() {
        if (this.registeredHeadingListeners == 0 && this.registeredShakeListeners == 0 && this.registeredTiltListeners == 0 && this.registeredRotationListeners == 0) {
            this.sensorManager.unregisterListener(this);
        }
    }

    /**
     * Zeroing every count first makes stop() unregister, and exceptions it throws are swallowed.
     */
    public void stopAllListeners() {
        this.registeredTiltListeners = 0;
        this.registeredShakeListeners = 0;
        this.registeredHeadingListeners = 0;
        this.registeredRotationListeners = 0;
        try {
            stop();
        } catch (Exception ignored) {
        }
    }

    /**
     * The count is lowered only when it is above zero, so extra stop calls cannot make it
     * negative.
     */
    public void stopTrackingHeading() {
        int count = this.registeredHeadingListeners;
        if (count > 0) {
            int remaining = count - 1;
            this.registeredHeadingListeners = remaining;
            if (remaining == 0) {
                stop();
            }
        }
    }

    public void stopTrackingRotation() {
        int count = this.registeredRotationListeners;
        if (count > 0) {
            int remaining = count - 1;
            this.registeredRotationListeners = remaining;
            if (remaining == 0) {
                stop();
            }
        }
    }

    public void stopTrackingShake() {
        int count = this.registeredShakeListeners;
        if (count > 0) {
            int remaining = count - 1;
            this.registeredShakeListeners = remaining;
            if (remaining == 0) {
                // Restores the normal delay before the last shake subscriber's stop.
                setSensorDelay(3);
                stop();
            }
        }
    }

    public void stopTrackingTilt() {
        int count = this.registeredTiltListeners;
        if (count > 0) {
            int remaining = count - 1;
            this.registeredTiltListeners = remaining;
            if (remaining == 0) {
                stop();
            }
        }
    }
}
