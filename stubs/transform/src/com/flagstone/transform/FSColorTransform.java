// Nahrada (stand-in) API Transform SWF 2.x postavena na com.flagstone:transform 3.0.2.
package com.flagstone.transform;

import com.flagstone.transform.datatype.ColorTransform;

public class FSColorTransform {

	final ColorTransform transformace;

	/** Nasobky a pricitane hodnoty slozek R, G, B; pruhlednost zustava. */
	public FSColorTransform(float r, float g, float b, int pricistR, int pricistG, int pricistB) {
		transformace = new ColorTransform(pricistR, pricistG, pricistB, 0, r, g, b, 1f);
	}
}
