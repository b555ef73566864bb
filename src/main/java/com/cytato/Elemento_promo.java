/*
 * Holds one promotion as seven mutable String fields with get_ and set accessors. Nothing is
 * parsed, so fechavalidez and descuento stay as text that readers must interpret.
 */
package com.cytato;

public class Elemento_promo {
	
	private String operador;
	private String nombre;
	private String fechavalidez;
	private String descuento;
	private String tipodescuento;
	private String destinatario;
	private String descripcion;
	
	/**
	 * The parameter order differs from the field order: destinatario is the third argument, before
	 * fechavalidez. Positional callers must follow this order.
	 */
	public Elemento_promo(String operador, String nombre, String destinatario,
			String fechavalidez, String descuento, String tipodescuento, String descripcion) {
		this.operador = operador;
		this.nombre = nombre;
		this.fechavalidez = fechavalidez;
		this.descuento = descuento;
		this.tipodescuento = tipodescuento;
		this.destinatario = destinatario;
		this.descripcion = descripcion;
	}
	
	public String get_operador() {
		return operador;
	}
	public void setOperador(String operador) {
		this.operador = operador;
	}

	public String get_nombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String get_fechavalidez() {
		return fechavalidez;
	}
	public void setFechavalidez(String fechavalidez) {
		this.fechavalidez = fechavalidez;
	}

	/**
	 * Spelled get_Descuento with a capital D, unlike every other getter. Calls must match this
	 * exact name.
	 */
	public String get_Descuento() {
		return descuento;
	}
	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}
	
	public String get_tipodescuento() {
		return tipodescuento;
	}
	public void setTipodescuento(String tipodescuento) {
		this.tipodescuento = tipodescuento;
	}	
	
	public String get_destinatario() {
		return destinatario;
	}
	public void setDestinatario(String destinatario) {
		this.destinatario = destinatario;
	}

	public String get_descripcion() {
		return descripcion;
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
