package com.cytato;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Bar chart of fuel spending per month, with one bar per fuel type, built from inicio.listagastos.
 */
public class DrawingView extends View {

	private Paint paint = new Paint();
	private Paint paint2 = new Paint();
	private float anchomax;
	private float altomax;
	private float anchocol;
	/**
	 * Indexed [year slot][month 0-11][fuel 0-6]. Fuel 0 collects spending whose type matches none
	 * of the six names, and 1-6 follow the legend order. It is public and static, so every
	 * instance and caller shares it.
	 */
	public static double[][][] gastocombustible = new double[5][12][7]; //años - meses - combustible
	/**
	 * [0] holds the fuel index and [1] the value of the largest cell; [1] scales the bar heights
	 * and the axis labels.
	 */
	private static double[] valormax = new double[2];
	private DateFormatSymbols quemeses = new DateFormatSymbols();
	private static Context context;
		
	public DrawingView(Context context, AttributeSet attrs) {		
		super(context);
		this.setBackgroundColor(0x00FFFFFF); //Fondo transparente
		setWillNotCacheDrawing(false);	
		// Kept static because calculardatos is static and needs it to resolve the fuel names. It
		// stays null until a view is constructed. The application's context is kept, not the
		// activity's, so a destroyed activity is not held.
		DrawingView.context = context.getApplicationContext();
		onCanvasInitialization();
	}
	public void onCanvasInitialization() {
	}
	
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Used to find out the width and height or size of canvas.
        super.onSizeChanged(w, h, oldw, oldh);
        anchomax = w;
        altomax = h;  
        // Twelve columns share three quarters of the width; at w = 480 each column is 30 wide.
        anchocol = ((anchomax-(anchomax/4))/12);
        // Rebuilding here keeps the totals in step with listagastos whenever the view is resized.
        calculardatos();
                
    }
	
	@Override
    // Used to draw on canvas
   protected void onDraw(Canvas canvas) {
		int ano=0,mes=0,tipoc=0,columnaini=0,columnafin,divide=1,restar=0; 
		// A non-zero quegrafico draws only month quegrafico-1, as one column spanning the whole
		// plot width from the axis (mes/divide-restar is 0). Zero draws all twelve months.
		if (inicio.quegrafico>0) {
		 	anchocol = anchomax-(anchomax/4); //ancho de cada uno de los gastos mensuales
		 	columnaini=inicio.quegrafico-1;
			columnafin=inicio.quegrafico;
			divide=columnafin;
			restar=0;
		} else {
			//ANCHO COLUMNAS
			anchocol = ((anchomax-(anchomax/4))/12);
			columnafin=12;
		}		
		
		
    //FONDO
		// Sets the paint color for colored boxes.
		paint.setColor(Color.WHITE);		
		// Sets the style of the image for filling.
		paint.setStyle(Paint.Style.FILL);
		// Places the image at coordinates with dimensions.		
		canvas.drawRect(10, 10, anchomax-10, altomax-10, paint);
		
		//LINEAS EJE		
		// Sets the paint color for colored boxes.
		paint.setColor(Color.GRAY);		
		// Sets the style of the image for filling.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);		
		paint.setTextSize(anchomax/25);		
		// Sets the thickness of the stroke.
		paint.setStrokeWidth(1);		
		//Eje principal
		canvas.drawLine(anchomax/7,altomax/8,anchomax/7,(float) (altomax/8+altomax*0.75),paint);
		canvas.drawLine(anchomax/7,(float) (altomax/8+altomax*0.75),(float) (anchomax/7+anchomax*0.80),(float) (altomax/8+altomax*0.75),paint);
		//ETIQUETAS EJE VERTICAL
		canvas.drawText(String.format("%.0f", valormax[1]), anchomax/7-(anchomax/25*2.5f), altomax*0.2f, paint);
		canvas.drawText(String.format("%.0f", valormax[1]*6/7), anchomax/7-(anchomax/25*2.5f), altomax*0.3f, paint);
		canvas.drawText(String.format("%.0f", valormax[1]*5/7), anchomax/7-(anchomax/25*2.5f), altomax*0.4f, paint);
		canvas.drawText(String.format("%.0f", valormax[1]*4/7), anchomax/7-(anchomax/25*2.5f), altomax*0.5f, paint);
		canvas.drawText(String.format("%.0f", valormax[1]*3/7), anchomax/7-(anchomax/25*2.5f), altomax*0.6f, paint);
		canvas.drawText(String.format("%.0f", valormax[1]*2/7), anchomax/7-(anchomax/25*2.5f), altomax*0.7f, paint);
		canvas.drawText(String.format("%.0f", valormax[1]*1/7), anchomax/7-(anchomax/25*2.5f), altomax*0.8f, paint);				

		//LEYENDA
		paint2.setStyle(Paint.Style.FILL);
		paint2.setStrokeJoin(Paint.Join.ROUND);
		paint2.setStrokeCap(Paint.Cap.ROUND);		
		paint2.setTextSize(anchomax/25);		
		// Sets the thickness of the stroke.
		paint2.setStrokeWidth(1);
        paint2.setTypeface(Typeface.create("Arial", Typeface.BOLD));
		
		//COLORES COMBUSTIBLE-LEYENDA
		// Leo95 color #74DE00
		paint2.setColor(0xFF74DE00);
		canvas.drawRect(20, 20, (20+paint.getTextSize()), (20+paint.getTextSize()), paint2);
		canvas.drawText(context.getString(R.string.gas95), (20+paint.getTextSize()+5), (20+paint.getTextSize()), paint);
		// Leo98 color #E4A000
		paint2.setColor(0xFFE4A000);
		canvas.drawRect(20, (20+paint.getTextSize()*1.5f), (20+paint.getTextSize()), (20+paint.getTextSize()*1.5f+paint.getTextSize()), paint2);
		canvas.drawText(context.getString(R.string.gas98), (20+paint.getTextSize()+5), (20+paint.getTextSize()*1.5f+paint.getTextSize()), paint);		
		// GasoleoA color #555555
		paint2.setColor(0xFF555555);
		canvas.drawRect((anchomax*0.35f), (20), ((anchomax*0.35f)+paint.getTextSize()), (20+paint.getTextSize()), paint2);
		canvas.drawText(context.getString(R.string.gasoleoA), ((anchomax*0.35f)+paint.getTextSize()+5), (20+paint.getTextSize()), paint);
		// NGasoleoA color #0096FF
		paint2.setColor(0xFF0096FF);
		canvas.drawRect((anchomax*0.35f), (20+paint.getTextSize()*1.5f), ((anchomax*0.35f)+paint.getTextSize()), (20+paint.getTextSize()*1.5f+paint.getTextSize()), paint2);
		canvas.drawText(context.getString(R.string.ngasoleoA), ((anchomax*0.35f)+paint.getTextSize()+5), (20+paint.getTextSize()*1.5f+paint.getTextSize()), paint);
		// Biodiesel color #88FF88
		paint2.setColor(0xFF88FF88);
		canvas.drawRect((anchomax*0.72f), (20), ((anchomax*0.72f)+paint.getTextSize()), (20+paint.getTextSize()), paint2);
		canvas.drawText(context.getString(R.string.biodiesel), ((anchomax*0.72f)+paint.getTextSize()+5), (20+paint.getTextSize()), paint);
		// Bioetanol color #E73702
		paint2.setColor(0xFFE73702);
		canvas.drawRect((anchomax*0.72f), (20+paint.getTextSize()*1.5f), ((anchomax*0.72f)+paint.getTextSize()), (20+paint.getTextSize()*1.5f+paint.getTextSize()), paint2);
		canvas.drawText(context.getString(R.string.bioetanol), ((anchomax*0.72f)+paint.getTextSize()+5), (20+paint.getTextSize()*1.5f+paint.getTextSize()), paint);						
		//Dibujamos el combustible
		paint.setStyle(Paint.Style.FILL);
		// Only year slot 0 is plotted.
		for (ano=0;ano<1;ano++) {
			for (mes=columnaini;mes<columnafin;mes++) {	//para cada mes rellenamos	
				//array dia diferente color segun tipo combustible		
				int calculaancho=7;
				for (tipoc=0;tipoc<7;tipoc++) {
					if (gastocombustible[ano][mes][tipoc]>valormax[1]) { 
						valormax[1]=gastocombustible[ano][mes][tipoc];
						valormax[0]=tipoc;
					}
					if (gastocombustible[ano][mes][tipoc]==0){calculaancho--;}							
				}
				// Slot of the next bar within the column. It advances only for drawn bars, so the
				// bars leave no gaps.
				int numbarra=0;
				for (tipoc=0;tipoc<7;tipoc++) {					
					switch(tipoc) {
						case 0: break;//Default
						case 1: paint.setColor(0xFF74DE00); break;
						case 2: paint.setColor(0xFFE4A000); break;
						case 3: paint.setColor(0xFF555555); break;
						case 4: paint.setColor(0xFF0096FF); break;
						case 5: paint.setColor(0xFF88FF88); break;
						case 6: paint.setColor(0xFFE73702); break;
					}
					if (gastocombustible[ano][mes][tipoc]>0){
					// The baseline is at 0.875h, and a value equal to valormax[1] reaches 0.2h.
					// With h = 800 that runs from 700 up to 160.
					canvas.drawRect(anchomax/7+anchocol*(mes/divide-restar)+(anchocol/calculaancho*numbarra), altomax/8+altomax*0.75f-(float) (((altomax/8+altomax*0.75f-altomax*0.2))*gastocombustible[ano][mes][tipoc]/valormax[1]), anchomax/7+anchocol*(mes/divide-restar)+(anchocol/calculaancho*(numbarra+1)), altomax/8+altomax*0.75f, paint);				
					numbarra++;
					}
				}				
			}
		}		
		//HORIZONTAL-MESES
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.FILL);
		Paint painttexto= new Paint();
		painttexto.setColor(Color.GRAY);painttexto.setStyle(Paint.Style.STROKE);painttexto.setStrokeJoin(Paint.Join.ROUND);painttexto.setStrokeCap(Paint.Cap.ROUND);painttexto.setTextSize(anchomax/25);painttexto.setStrokeWidth(1);

		if (inicio.quegrafico==0){
			for (mes=columnaini+1;mes<columnafin+1;mes++) {
			canvas.drawCircle(anchomax/7+anchocol*mes/divide-(anchocol/2), altomax/8+altomax*0.75f, 5, paint);
			//Texto meses de 3 letras
			canvas.save();
			canvas.rotate(-90, anchomax/7+anchocol*mes/divide-(anchocol/2), altomax/8+altomax*0.82f);
			// First three letters of the month name in the default locale; mes is 1-based here,
			// hence mes-1.
			canvas.drawText(quemeses.getMonths()[mes-1].substring(0,3),anchomax/7+anchocol*mes/divide-(anchocol/2), altomax/8+altomax*0.82f, painttexto);
			canvas.restore();}
		}
		
		//VERTICAL-CANTIDAD de 0 a max_calculado_en_canvas
		canvas.drawCircle(anchomax/7, altomax*0.8f, 5, paint);
		canvas.drawCircle(anchomax/7, altomax*0.7f, 5, paint);
		canvas.drawCircle(anchomax/7, altomax*0.6f, 5, paint);
		canvas.drawCircle(anchomax/7, altomax*0.5f, 5, paint);
		canvas.drawCircle(anchomax/7, altomax*0.4f, 5, paint);
		canvas.drawCircle(anchomax/7, altomax*0.3f, 5, paint);
		canvas.drawCircle(anchomax/7, altomax*0.2f, 5, paint);
		
		// Asks for another frame on every draw, so the view keeps redrawing. A maximum raised in
		// the bar loop reaches the axis labels on the next pass.
		invalidate();
   }
	
	//CALCULAR DATOS... 			
	public static void calculardatos() {			
			int ano=0,mes=0,tipoc=0,combustible=0;
			valormax = new double[2];
			gastocombustible = new double[5][12][7]; //años - meses - combustible			
			// Month digits sit at 6-7 and the year at 12-15. For example, "14:05 03 21,2016" gives
			// month index 2 and, in 2017, year slot 1 (2017 - 2016).
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM dd,yyyy"); //Formato Fecha		
				for (int lg=0;lg<inicio.listagastos.size();lg++){
					try{
						Date resultdate = new Date(inicio.listagastos.get(lg).get_fecha());
						mes=Integer.valueOf(sdf.format(resultdate).substring(6,8))-1;
						// Slot 0 is the current year and 1 to 4 the years before it. Any other year
						// throws an out-of-range error.
						ano=Calendar.getInstance().get(Calendar.YEAR)-Integer.valueOf(sdf.format(resultdate).substring(12,16));
						combustible=0;
						if (inicio.listagastos.get(lg).get_tipocombustible().equals(context.getString(R.string.gas95))){ combustible=1;
						} else if (inicio.listagastos.get(lg).get_tipocombustible().equals(context.getString(R.string.gas98))){ combustible=2;
						} else if (inicio.listagastos.get(lg).get_tipocombustible().equals(context.getString(R.string.gasoleoA))){ combustible=3;
						} else if (inicio.listagastos.get(lg).get_tipocombustible().equals(context.getString(R.string.ngasoleoA))){ combustible=4;
						} else if (inicio.listagastos.get(lg).get_tipocombustible().equals(context.getString(R.string.biodiesel))){ combustible=5;
						} else if (inicio.listagastos.get(lg).get_tipocombustible().equals(context.getString(R.string.bioetanol))){ combustible=6; }					
						gastocombustible[ano][mes][combustible]=gastocombustible[ano][mes][combustible]+inicio.listagastos.get(lg).get_preciototal();
					}catch (Exception e){}
					// The maximum covers only year slot 0, matching what onDraw plots.
					for (ano=0;ano<1;ano++) {
						for (mes=0;mes<12;mes++) {
							for (tipoc=0;tipoc<7;tipoc++) {
								if (gastocombustible[ano][mes][tipoc]>valormax[1]) { 
									valormax[1]=gastocombustible[ano][mes][tipoc];
									valormax[0]=tipoc;
								}
							}//tipocombustible
						}//meses	
					}//años				
				}//gastos				
		}//void calcularDatos
}
