/*
 * Holds one expense record in mutable fields with get_ and set accessors.
 * DrawingView.calculardatos reads these records: it turns get_fecha into a Date, so fecha is
 * milliseconds since the epoch. It compares get_tipocombustible with the fuel name strings to pick
 * a chart series, and it sums get_preciototal per month. The ticket arrays are stored and returned
 * by reference, so a caller that changes one changes the record.
 */
package com.cytato;

public class Elemento_gasto {

	//VARIABLE MAIN_TABLA
	private String nombre;
	private String localidad;
	private double longitud;
	private double latitud;
	/**
	 * Must equal one of the fuel name strings exactly for the chart to give it a fuel series. Any
	 * other text falls into series 0.
	 */
	private String tipocombustible;
	private double preciolitro;
	private double preciototal;
	private long fecha;
	private byte[] ticket;
	private byte[] thticket;
	/**
	 * Stored independently of ticket. Nothing here keeps this flag in step with whether ticket is
	 * null.
	 */
	private boolean hayticket;

	
	public Elemento_gasto(String nombre, String localidad, double longitud, double latitud,
			String tipocombustible, double preciolitro, double preciototal, long fecha,
			byte[] ticket, byte[] thticket, boolean hayticket) {
		
		this.nombre = nombre;
		this.localidad = localidad;
		this.longitud = longitud;
		this.latitud = latitud;
		this.tipocombustible = tipocombustible;
		this.preciolitro = preciolitro;
		this.preciototal = preciototal;
		this.fecha = fecha;
		this.ticket = ticket;
		this.thticket = thticket; 
		this.hayticket = hayticket;
	}
	
	
	public String get_nombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String get_localidad() {
		return localidad;
	}
	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}
	
	public double get_latitud() {
		return latitud;
	}
	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}
	public double get_longitud() {
		return longitud;
	}
	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}
		
	public String get_tipocombustible() {
		return tipocombustible;
	}
	public void setTipocombustible(String tipocombustible) {
		this.tipocombustible = tipocombustible;
	}
	
	public double get_preciolitro() {
		return preciolitro;
	}
	public void setPreciolitro(double preciolitro) {
		this.preciolitro = preciolitro;
	}
	
	public double get_preciototal() {
		return preciototal;
	}
	public void setPreciototal(double preciototal) {
		this.preciototal = preciototal;
	}
	
	public long get_fecha() {
		return fecha;
	}
	public void setFecha(long fecha) {
		this.fecha = fecha;
	}
	
	public byte[] get_ticket() {
		return ticket;
	}
	public void setTicket(byte[] ticket) {
		this.ticket = ticket;
	}
		
	public byte[] get_thticket() {
		return thticket;
	}
	public void setThTicket(byte[] thticket) {
		this.thticket = thticket;
	}
	
	public boolean get_hayticket() {
		return hayticket;
	}
	public void setHayticket(boolean hayticket) {
		this.hayticket = hayticket;
	}	
	
}
