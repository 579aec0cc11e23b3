/*
 * Callback that receives a ColorModel chosen from a palette.
 */
package com.zenmeren.ziti.myinterface;

import com.zenmeren.ziti.model.ColorModel;

public interface ColorModelInterface {
    void setColorModel(ColorModel model);
}
