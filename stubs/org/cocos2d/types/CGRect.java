// Stand-in for cocos2d: a rectangle; holds its left and bottom edges.
package org.cocos2d.types;

public class CGRect {
	public float x, y, w, h;

	public static CGRect make(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.x = x;
		r.y = y;
		r.w = w;
		r.h = h;
		return r;
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.x && p.x < r.x + r.w && p.y >= r.y && p.y < r.y + r.h;
	}

	public static boolean intersects(CGRect a, CGRect b) {
		return a.x < b.x + b.w && b.x < a.x + a.w && a.y < b.y + b.h && b.y < a.y + a.h;
	}
}
