/*
 * Stand-in for petrov.kristiyan.colorpicker's ColorPicker: a dialog of #RRGGBB swatches in the given
 * number of columns, round when asked. A tap reports the swatch's position and colour and closes
 * the dialog; Cancel or Back reports onCancel.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

public class ColorPicker {
    private final Activity activity;
    private ArrayList<String> colors = new ArrayList<>();
    private String title;
    private int columns = 5;
    private boolean round;
    private OnChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        for (int i = 0; i < colors.size(); i++) {
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setStroke(1, Color.GRAY);
            View swatch = new View(activity);
            swatch.setBackground(drawable);
            // A tap both closes the dialog and reports the colour; in the real library the
            // OnChooseColorListener is told only when OK is pressed, and closing on tap belongs to
            // its OnFastChooseColorListener.
            swatch.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onChooseColor(position, color);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, params);
        }
        dialog.show();
    }

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }
}
