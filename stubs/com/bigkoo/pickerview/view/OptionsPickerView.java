// Stand-in for Android-PickerView 4.1.x OptionsPickerView: up to three independent wheels; confirm reports their positions.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // The third wheel never gets a label in this stub, unlike the library, whose setLabels
        // also takes a label for the third wheel.
        String[] labels = {options.label1, options.label2, null};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(labels[i]);
            wheels[i].setOnItemSelectedListener(index -> {
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
                }
            });
        }
    }

    /** Sets the wheels' items; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            List<T> items = lists[i];
            wheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
            wheels[i].setAdapter(items == null ? null : new WheelAdapter<T>() {
                @Override
                public int getItemsCount() {
                    return items.size();
                }

                @Override
                public T getItem(int index) {
                    return items.get(index);
                }

                @Override
                public int indexOf(T o) {
                    return items.indexOf(o);
                }
            });
        }
    }

    public void setSelectOptions(int option1) {
        wheels[0].setCurrentItem(option1);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        wheels[1].setCurrentItem(option2);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2);
        wheels[2].setCurrentItem(option3);
    }

    @Override
    protected void returnData(View confirm) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), confirm);
        }
    }
}
