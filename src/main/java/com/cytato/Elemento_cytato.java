/*
 * Holds one record as mutable fields: place text, coordinates, fuel-named text fields, station
 * details, a boxed distance and a map Marker. The constructor copies each argument into its field
 * unchanged. Every field has a get_ accessor and a set mutator, so an instance can be filled once
 * and patched later. Nothing is validated or converted, so null or unparsable text passes straight
 * through to whoever reads it.
 */
package com.cytato;

import com.google.android.gms.maps.model.Marker;

public class Elemento_cytato {
	
	private String provincia;
	private String municipio;
	private String localidad;
	private String cp;
	private String direccion;
	private String margen;
	/**
	 * The constructor takes longitud before latitud, the reverse of LatLng's (latitude, longitude)
	 * order, so callers building either must keep the two apart.
	 */
	private double longitud;
	private double latitud;
	/**
	 * This field and the ones through gasnaturalcomprimido are held as text, not numbers. Any
	 * numeric sort or comparison must parse them and cope with values that do not parse.
	 */
	private String gasolina95;
	private String gasoleoa;
	private String nuevogasoleoa;
	private String biodiesel;
	private String metilico;
	private String bioetanol;
	private String bioalcohol;
	private String gasolina98;
	private String gasnaturalcomprimido;
	private String rotulo;
	private String tipoventa;	
	private String remision;
	private String horario;	
	/**
	 * A boxed Double, so it can hold null. Unboxing a null into a double, for example in a sort by
	 * distance, throws a NullPointerException.
	 */
	private Double distancia;
	/**
	 * Held by reference. setMarker swaps the reference and leaves the previously stored marker
	 * untouched.
	 */
	private Marker mk;
	
	
	/**
	 * Most parameters are Strings passed by position, so swapping two of them still compiles. Keep
	 * the exact order: longitud before latitud, and distancia and mk last.
	 */
	public Elemento_cytato(String provincia, String municipio, String localidad, 
			String cp,	String direccion, String margen, double longitud, double latitud, 
			String gasolina95, String gasoleoa, String nuevogasoleoa, String biodiesel, String metilico, String bioetanol, 
			String bioalcohol,	String gasolina98, String gasnaturalcomprimido, 
			String rotulo, String tipoventa, String remision,
			String horario, Double distancia, Marker mk) {
		
		this.provincia = provincia;
		this.municipio = municipio;
		this.localidad = localidad;
		this.cp = cp;
		this.direccion = direccion;
		this.margen = margen;
		this.longitud = longitud;
		this.latitud = latitud;
		this.gasolina95 = gasolina95;
		this.gasoleoa = gasoleoa;
		this.nuevogasoleoa = nuevogasoleoa;
		this.biodiesel = biodiesel;
		this.metilico = metilico;
		this.bioetanol = bioetanol;
		this.bioalcohol = bioalcohol;
		this.gasolina98 = gasolina98;
		this.gasnaturalcomprimido = gasnaturalcomprimido;
		this.rotulo = rotulo;
		this.tipoventa = tipoventa;
		this.remision = remision;
		this.horario = horario;
		this.distancia = distancia;
		this.mk = mk;

	}
	
	/**
	 * Getters use a get_ prefix while setters use setX. Tools that pair getX with setX by
	 * JavaBeans naming will not treat these as properties.
	 */
	public String get_provincia() {
		return provincia;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String get_municipio() {
		return municipio;
	}
	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String get_localidad() {
		return localidad;
	}
	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}
	
	public String get_cp() {
		return cp;
	}
	public void setCp(String cp) {
		this.cp = cp;
	}

	public String get_direccion() {
		return direccion;
	}
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String get_margen() {
		return margen;
	}
	public void setMargen(String margen) {
		this.margen = margen;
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
	
	public String get_gasolina95() {
		return gasolina95;
	}
	public void setGasolina95(String gasolina95) {
		this.gasolina95 = gasolina95;
	}
	
	public String get_gasoleoa() {
		return gasoleoa;
	}
	public void setGasoleoa(String gasoleoa) {
		this.gasoleoa = gasoleoa;
	}
	
	public String get_nuevogasoleoa() {
		return nuevogasoleoa;
	}
	public void setNuevogasoleoa(String nuevogasoleoa) {
		this.nuevogasoleoa = nuevogasoleoa;
	}
	
	public String get_biodiesel() {
		return biodiesel;
	}
	public void setBiodiesel(String biodiesel) {
		this.biodiesel = biodiesel;
	}
	
	public String get_metilico() {
		return metilico;
	}
	public void setMetilico(String metilico) {
		this.metilico = metilico;
	}
	
	public String get_bioetanol() {
		return bioetanol;
	}
	public void setBioetanol(String bioetanol) {
		this.bioetanol = bioetanol;
	}
	
	public String get_bioalcohol() {
		return bioalcohol;
	}
	public void setBioalcohol(String bioalcohol) {
		this.bioalcohol = bioalcohol;
	}
	
	public String get_gasolina98() {
		return gasolina98;
	}
	public void setGasolina98(String gasolina98) {
		this.gasolina98 = gasolina98;
	}
	
	public String get_gasnaturalcomprimido() {
		return gasnaturalcomprimido;
	}
	public void setGasnaturalcomprimido(String gasnaturalcomprimido) {
		this.gasnaturalcomprimido = gasnaturalcomprimido;
	}
	
	public String get_rotulo() {
		return rotulo;
	}
	public void setRotulo(String rotulo) {
		this.rotulo = rotulo;
	}

	public String get_tipoventa() {
		return tipoventa;
	}
	public void setTipoventa(String tipoventa) {
		this.tipoventa = tipoventa;
	}
	
	public String get_remision() {
		return remision;
	}
	public void setRemision(String remision) {
		this.remision = remision;
	}
	
	public String get_horario() {
		return horario;
	}
	public void setHorario(String horario) {
		this.horario = horario;
	}

	/**
	 * Returns exactly what was stored, which is null when null was passed to the constructor or to
	 * setDistancia.
	 */
	public Double get_distancia() {
		return distancia;
	}
	public void setDistancia(Double distancia) {
		this.distancia = distancia;
	}
	
	public Marker get_marker() {
		return mk;
	}
	public void setMarker(Marker mk) {
		this.mk = mk;
	}
	
}
