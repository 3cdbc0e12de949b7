// Nahrada (stand-in) API Transform SWF 2.x postavena na com.flagstone:transform 3.0.2.
package com.flagstone.transform;

public class FSPlaceObject2 extends FSTransformObject {

	FSPlaceObject2(Place2 umisteni) {
		super(umisteni, MovieTypes.PLACE_2);
	}

	public String getName() {
		return ((Place2) znacka).getName();
	}

	public void setColorTransform(FSColorTransform transformace) {
		((Place2) znacka).setColorTransform(transformace.transformace);
	}
}
