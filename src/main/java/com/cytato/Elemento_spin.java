/*
 * Pairs an int image value with a product string. It has no setters, so both are fixed at
 * construction.
 */
package com.cytato;

public class Elemento_spin {
	
	private int img_producto;
	private String producto;
	
	public Elemento_spin(int img_producto, String producto) {
		this.img_producto = img_producto;
		this.producto = producto;
	}
	
	public int get_img_producto() {
		return img_producto;
	}
	
	public String get_producto() {
		return producto;
	}
}
