/*
 * Stand-in for the detail screen's gauge module, which no registry serves: a small working view
 * with the methods the detail screen calls. It draws the values it is given (speed on a dial,
 * the other readings as text) and gives the same text as its content description.
 */
package com.cardiomood.android.controls.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class Speedometer extends View {

    /** Icon ids of updateAllIcons, as the detail screen numbers them. */
    private static final String[] ICONS = {"", "AC", "Parking brake", "Engine", "Indicator", "Seat belt", "Headlight", "Mobilize", "Lock", "Door open"};
    private static final float MAX_SPEED = 160;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dial = new RectF();
    private final String[] icons = new String[ICONS.length];
    private String speed = "0";
    private String odometer = "0";
    private int rpm;
    private int fuelPercent;
    private float fuelLitres;
    private int temperature;
    private int gas;
    private boolean showGas;
    private float accelerator;
    private float brake;
    private float clutch;
    private String gear = "N";

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < icons.length; i++) {
            icons[i] = "NA";
        }
        describe();
    }

    public void updateSpeed(String speed) {
        this.speed = speed;
        describe();
    }

    public void updateodometer(String digits) {
        this.odometer = digits;
        describe();
    }

    public void setRPM(int rpm) {
        this.rpm = rpm;
        describe();
    }

    public void setFuelLevel(int percent, float litres) {
        this.fuelPercent = percent;
        this.fuelLitres = litres;
        describe();
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
        describe();
    }

    public void setGas(int gas) {
        this.gas = gas;
        describe();
    }

    public void displayGAS(boolean show) {
        this.showGas = show;
        describe();
    }

    public void setAcceleratorPedal(float value) {
        this.accelerator = value;
        describe();
    }

    public void setBrakePedal(float value) {
        this.brake = value;
        describe();
    }

    public void setClutchPedal(float value) {
        this.clutch = value;
        describe();
    }

    public void setGearPos(String gear) {
        this.gear = gear;
        describe();
    }

    public void updateAllIcons(int iconId, String value) {
        if (iconId > 0 && iconId < icons.length) {
            icons[iconId] = value;
        }
        describe();
    }

    private String[] lines() {
        StringBuilder iconText = new StringBuilder();
        for (int i = 1; i < icons.length; i++) {
            iconText.append(i > 1 ? ", " : "").append(ICONS[i]).append(' ').append(icons[i]);
        }
        return new String[]{
                "Speed " + speed + " km/h",
                "Odometer " + odometer,
                "RPM " + rpm,
                String.format(Locale.US, "Fuel %d%% (%.1f L)", fuelPercent, fuelLitres),
                "Temperature " + temperature,
                showGas ? "Gas " + gas : "",
                String.format(Locale.US, "Accelerator %.0f, brake %.0f, clutch %.0f", accelerator, brake, clutch),
                "Gear " + gear,
                iconText.toString()};
    }

    private void describe() {
        StringBuilder text = new StringBuilder();
        for (String line : lines()) {
            if (!line.isEmpty()) {
                text.append(text.length() > 0 ? "; " : "").append(line);
            }
        }
        setContentDescription(text.toString());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight() / 2f);
        dial.set(8, 8, size - 8, size - 8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 14);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(dial, 135, 270, false, paint);
        float value;
        try {
            value = Math.min(Float.parseFloat(speed), MAX_SPEED);
        } catch (NumberFormatException e) {
            value = 0;
        }
        paint.setColor(Color.parseColor("#C14933"));
        canvas.drawArc(dial, 135, 270 * value / MAX_SPEED, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#212121"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 6);
        canvas.drawText(speed, size / 2, size / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(size / 14);
        float y = size + paint.getTextSize();
        for (String line : lines()) {
            if (!line.isEmpty()) {
                canvas.drawText(line, 8, y, paint);
                y += paint.getTextSize() * 1.3f;
            }
        }
    }
}
