/*
 * Draws a round instrument dial with several parts: a 250° main scale whose numbered ticks come
 * from maxValue, a needle placed by speed, a 100° fuel bar with its own needle driven by level,
 * the reading and fuel percentage as text, and two lamp circles for alarm and pre-warning. The
 * constructor reads the XML attributes. onMeasure caches width and height, and onDraw places
 * everything from those values. onDraw rebuilds the whole picture from the fields on each pass,
 * turning the canvas about the pivot (width / 2, radius) for every radial mark and restoring it
 * after each group.
 */
package com.application.mpd.gauge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.example.mpd.zbcs.R;

import java.util.Locale;

public class Meter extends View
{
   public Meter(Context context)
   {
      this(context, null);
   }

   public Meter(Context context, AttributeSet attributeSet)
   {
      this(context, attributeSet, 0);
   }

   /**
    * The unit and label read here are replaced on every draw when type is 0 to 5, and speed is
    * taken as is, without the 199 cap that setSpeed applies.
    */
   public Meter(Context context, AttributeSet attributeSet, int defStyle)
   {
      super(context, attributeSet, defStyle);
      Resources.Theme theme = context.getTheme();
      // The indices below must match the order of R.styleable.Meter. The radius defaults to 200
      // px, and recycle must come after the last read.
      TypedArray typedArray = theme.obtainStyledAttributes(attributeSet, R.styleable.Meter, defStyle, 0);

      paint = new Paint();
      textPaint = new Paint();

      speed = typedArray.getInt(7, 0);
      radius = typedArray.getDimension(6, 200f);
      unit = typedArray.getString(8);
      type = typedArray.getInt(0, 0);
      label = typedArray.getString(1);
      reading = typedArray.getFloat(5, 0);
      typedArray.recycle();
   }

   @SuppressLint("DrawAllocation")
   @Override
   protected void onDraw(Canvas canvas)
   {
      // Type fixes the unit, label and full-scale value on every draw; any other type keeps the
      // attribute unit and label and leaves maxValue at whatever was last set, 0 by default.
      switch (type)
      {
         case 0:
            unit = "RPM";
            label = "机组转速";
            maxValue = 4000;
            break;

         case 1:
           unit = "kPa";
           label = "机油压力";
           maxValue = 1000;
           break;

         case 2:
           unit = "℃";
           label ="冷却温度";
           maxValue = 120;
           break;

         case 3:
            unit = "V";
            label = "电池电压";
            maxValue = 40;
            break;

         case 4:
            unit = "m";
            label = "系统扬程";
            maxValue = 500;
            break;

         case 5:
            unit = "m³/h";
            label = "水泵流量";
            maxValue = 1000;
            break;
      }
      paint.setColor(Color.rgb(150, 150, 150));
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
      textPaint.setColor(Color.rgb(140, 140, 140));
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setAntiAlias(true);
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 2.5f));
      canvas.save();
      // Every radial mark is a short vertical line at the top of the view turned about the pivot;
      // negative angles turn counter-clockwise.
      canvas.rotate(-165, width / 2f, radius);
      canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 25), paint);
      // The fuel scale runs one degree per percent from -165° to -265°. It has a long 25 dp tick
      // at each end and 1 dp ticks between, and at i == 49, 50 degrees in, an extra 20 dp tick
      // marks the half point.
      for (int i = 0; i < 100; i++)
      {
         canvas.rotate(-1, width / 2f, radius);
         if (i == 49)
         {
            paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 2f));
            canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 20), paint);
         }
         else
         {
            paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 1.0f));
         }
         canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 13), paint);
      }
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 2.5f));
      canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 25), paint);
      canvas.restore();

      // 上面是画刻度线...
      // 下面是油表的油量格
      canvas.save();
      canvas.rotate(-165, width / 2f, radius);
      // Only the upper end is clamped; a negative level draws no segments and turns the fuel
      // needle clockwise past the E end.
      int level = this.level > 100 ? 100 : this.level;
      // Draws level - 1 one-degree segments, so level 40 fills -166° to -204°. The whole bar is
      // orange-red at 30 or below and yellow otherwise.
      for (int i = 0; i < level - 1; i++)
      {
         canvas.rotate(-1, width / 2f, radius);
         if (level <= 30)
         {
            paint.setColor(Color.rgb(218, 80, 10));
         }
         else
         {
            paint.setColor(Color.rgb(231, 214, 117));
         }
         canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 13), paint);
      }
      canvas.restore();

      // 下面是油表指针
      canvas.save();
      paint.setColor(Color.rgb(140, 140, 140));
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 1.5f));
      canvas.rotate(-165, width / 2f, radius);
      // The fuel needle sits at -165 - level degrees, so level 50 lands on the half tick at -215°.
      canvas.rotate(-1 * level, width / 2f, radius);
      canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 140), paint);
      canvas.restore();

      // 下面是油表的文字拼写...以及油表oil标志
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 14));
      //画出了左侧"E"
      canvas.drawText("E", width / 2f - CodeUtils.dpToPx(getContext(), 15), height / 2f + CodeUtils.dpToPx(getContext(), 100), textPaint);
      //画出了右侧"F"
      canvas.drawText("F", width / 2f + CodeUtils.dpToPx(getContext(), 95), height / 2f + CodeUtils.dpToPx(getContext(), 30), textPaint);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 12));
      canvas.drawText("1/2", width / 2f + CodeUtils.dpToPx(getContext(), 52), height / 2f + CodeUtils.dpToPx(getContext(), 80), textPaint);
      // The fuel icon is decoded on each draw and scaled whole into a 20 dp square below and to
      // the right of the centre.
      Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.fuel);
      Rect rect = new Rect();
      rect.left = width / 2 + CodeUtils.dpToPx(getContext(), 43);
      rect.top = height / 2 + CodeUtils.dpToPx(getContext(), 50);
      rect.right = width / 2 + CodeUtils.dpToPx(getContext(), 63);
      rect.bottom = height / 2 + CodeUtils.dpToPx(getContext(), 70);
      canvas.drawBitmap(temp, null, rect, paint);

      // 下面是单位和主表盘的小刻度
      paint.setColor(Color.rgb(140, 140, 140));
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 16));
      canvas.drawText(unit, width / 2f - CodeUtils.dpToPx(getContext(), 40), height / 2f + CodeUtils.dpToPx(getContext(), 6), textPaint);
      canvas.save();
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 1.5f));
      // The main dial sweeps 250° clockwise from -160° to +90°, with 100 minor ticks 2.5° apart.
      canvas.rotate(-160, width / 2f, radius);
      float split = 250f / 100;
      canvas.drawLine(width / 2f, 3, width / 2f, CodeUtils.dpToPx(getContext(), 20), paint);
      for (int i = 0; i < 100; i++)
      {
         canvas.rotate(split, width / 2f, radius);
         canvas.drawLine(width / 2f, 4, width / 2f, CodeUtils.dpToPx(getContext(), 13), paint);
      }
      canvas.restore();

      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 12));
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 2));

      // 下面是主刻度和刻度值
      canvas.save();
      canvas.rotate(-160, width / 2f, radius);
      // There are twenty major ticks 12.5° apart. Every second one gets a dot and the value (i +
      // 1) times maxValue / 20, cut to an int, so type 0 (4000) reads 400, 800 … 4000 and type 2
      // (120) reads 12, 24 … 120.
      float step = 250f / 20;
      canvas.drawText("0", width / 2f, CodeUtils.dpToPx(getContext(), 35), textPaint);
      canvas.drawCircle(width / 2f, CodeUtils.dpToPx(getContext(), 20), CodeUtils.dpToPx(getContext(), 1), paint);
      for (int i = 0; i < 20; i++)
      {
         canvas.rotate(step, width / 2f, radius);
         canvas.drawLine(width / 2f, CodeUtils.dpToPx(getContext(), 2), width / 2f, CodeUtils.dpToPx(getContext(), 20), paint);
         if (i % 2 == 1)
         {
            canvas.drawText((i + 1) * (int) (maxValue / 20) + "", width / 2f, CodeUtils.dpToPx(getContext(), 37), textPaint);
            canvas.drawCircle(width / 2f, CodeUtils.dpToPx(getContext(), 20), CodeUtils.dpToPx(getContext(), 1), paint);
         }
      }
      Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/AHAMONO.ttf");
      textPaint.setTypeface(typeface);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 15));
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setColor(Color.rgb(160, 160, 160));
      // The canvas is still at +90° here, and each pass turns it another 16.5°. Passes 15 to 21
      // each draw one letter of the word, the first at 90 + 16 × 16.5 = 354°, that is -6°, and the
      // last at 92.5°.
      for (int i = 0; i < 23; i++)
      {
         canvas.rotate(step + 4, width / 2f, radius);
         if (i > 14 && i < 22)
         {
            canvas.drawText("EXAMPLE".substring(i - 15, i - 14), width / 2f, height / 2f - CodeUtils.dpToPx(getContext(), 50), textPaint);
         }
      }
      // Resetting the typeface keeps the asset font off the label and unit text drawn next.
      textPaint.setTypeface(null);
      canvas.restore();

      // 画中间的转盘
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 1.5f));
      canvas.drawCircle(width / 2f, height / 2f, CodeUtils.dpToPx(getContext(), 10), paint);
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 3));
      canvas.save();
      // 创建一个放射渐变的对象
      RadialGradient gradient = new RadialGradient(300, 300, 122,
              new int[] {Color.argb(180, 218, 80, 10), Color.argb(200, 218, 80, 10)},
              new float[] {0.90f, 1.0f},
              Shader.TileMode.MIRROR);

      // 设置当前画笔的着色器
      paint.setShader(gradient);
      // 指针旋转
      float rotateAngle = (float)(speed % 200) * 250 / 200;
      // The needle reads speed on a fixed 0–200 scale, not reading or maxValue. rotateAngle =
      // (speed % 200) × 250 / 200, so speed 100 gives 125° and points to -35°, the middle of the
      // dial, while an uncapped attribute value such as 250 wraps to 62.5°.
      canvas.rotate(-160 + rotateAngle, width / 2f, radius);
      // 画出指针线
      canvas.drawLine(width / 2f, CodeUtils.dpToPx(getContext(), -5), width / 2f, radius + CodeUtils.dpToPx(getContext(), 18), paint);
      // FILL stays set for the hub and the shadow line until the lamp branches below choose a
      // style.
      paint.setStyle(Paint.Style.FILL);
      // 指针最底端的那个圈圈
      canvas.drawCircle(width / 2f, height / 2f, CodeUtils.dpToPx(getContext(), 7), paint);

      // 画出指针圈内的中间影子
      gradient = new RadialGradient(300, 300, 122,
              new int[] {Color.argb(50, 80, 80, 80), Color.argb(50, 80, 80, 80)},
              new float[] {0.90f, 1.0f},
              Shader.TileMode.MIRROR);
      paint.setShader(gradient);
      // 影子随指针角度偏向一侧
      if (rotateAngle < 90)
         canvas.drawLine(width / 2f - 5, CodeUtils.dpToPx(getContext(), -4), width / 2f - 5, radius + CodeUtils.dpToPx(getContext(), 17), paint);
      else
         canvas.drawLine(width / 2f + 5, CodeUtils.dpToPx(getContext(), -4), width / 2f + 5, radius + CodeUtils.dpToPx(getContext(), 17), paint);
      // The shader is cleared so the lamp circles below are drawn in plain colours.
      paint.setShader(null);
      canvas.restore();

      // 下面是名称、单位以及"预警 报警"的标志
      textPaint.setTextAlign(Paint.Align.LEFT);
      textPaint.setColor(Color.argb(138, 0, 0, 0));
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 15));
      canvas.drawText(label, width / 2f + CodeUtils.dpToPx(getContext(), 95), height / 2f - CodeUtils.dpToPx(getContext(), 105), textPaint);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 13));
      canvas.drawText(unit, width / 2f + CodeUtils.dpToPx(getContext(), 150), height / 2f - CodeUtils.dpToPx(getContext(), 85), textPaint);
      textPaint.setTextAlign(Paint.Align.LEFT);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 15));
      canvas.drawText("预 警", width / 2f - CodeUtils.dpToPx(getContext(), 160), height / 2f - CodeUtils.dpToPx(getContext(), 105), textPaint);
      canvas.drawText("报 警", width / 2f - CodeUtils.dpToPx(getContext(), 160), height / 2f - CodeUtils.dpToPx(getContext(), 85), textPaint);
      paint.setStrokeWidth(CodeUtils.dpToPx(getContext(), 1));
      // The alarm lamp is a 10 dp circle drawn as a full 360° arc, filled red when alarm is set
      // and a grey outline otherwise.
      if (alarm)
      {
         paint.setColor(Color.rgb(255, 0, 0));
         paint.setStyle(Paint.Style.FILL);
      }
      else
      {
         paint.setColor(Color.rgb(140, 140, 140));
         paint.setStyle(Paint.Style.STROKE);
      }
      RectF alarmRect = new RectF(width / 2f - CodeUtils.dpToPx(getContext(), 120), height / 2f - CodeUtils.dpToPx(getContext(), 95),
              width / 2f - CodeUtils.dpToPx(getContext(), 110), height / 2f - CodeUtils.dpToPx(getContext(), 85));
      canvas.drawArc(new RectF(alarmRect), 8, 360, false, paint);
      // The pre-warning lamp sits 20 dp above the alarm lamp, beside the 预 警 text, and fills
      // orange when set.
      if (preWarning)
      {
         paint.setColor(Color.rgb(235, 97, 0));
         paint.setStyle(Paint.Style.FILL);
      }
      else
      {
         paint.setColor(Color.rgb(140, 140, 140));
         paint.setStyle(Paint.Style.STROKE);
      }
      RectF preRect = new RectF(width / 2f - CodeUtils.dpToPx(getContext(), 120), height / 2f - CodeUtils.dpToPx(getContext(), 115),
              width / 2f - CodeUtils.dpToPx(getContext(), 110), height / 2f - CodeUtils.dpToPx(getContext(), 105));
      canvas.drawArc(new RectF(preRect), 8, 360, false, paint);

      // 下面是"燃油存量 %"的标志
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 15));
      canvas.drawText("燃油存量", width / 2f + CodeUtils.dpToPx(getContext(), 95), height / 2f + CodeUtils.dpToPx(getContext(), 90), textPaint);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 13));
      canvas.drawText("%", width / 2f + CodeUtils.dpToPx(getContext(), 132), height / 2f + CodeUtils.dpToPx(getContext(), 113), textPaint);
      Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/TEXASLED.TTF");
      textPaint.setTypeface(fontFace);
      textPaint.setTextSize(CodeUtils.dpToPx(getContext(), 17));
      textPaint.setColor(Color.rgb(218, 80, 10));
      String readingFormat = "";
      // The type sets the decimal places, so type 3 shows 24.5 as 24.50; any other type leaves the
      // format empty and no reading is drawn.
      switch (type)
      {
         case 0:
         case 1:
         case 2:
            readingFormat = "%.0f";
            break;
         case 3:
            readingFormat = "%.2f";
            break;
         case 4:
            readingFormat = "%.1f";
            break;
         case 5:
            readingFormat = "%.0f";
            break;
      }
      canvas.drawText(String.format(Locale.CHINESE, readingFormat, reading), width / 2f + CodeUtils.dpToPx(getContext(), 95), height / 2f - CodeUtils.dpToPx(getContext(), 83), textPaint);
      // The percentage text uses the unclamped field, so level 120 prints 120 while the bar stops
      // at 100.
      canvas.drawText(String.format(Locale.CHINESE, "%d", this.level), width / 2f + CodeUtils.dpToPx(getContext(), 95), height / 2f + CodeUtils.dpToPx(getContext(), 113), textPaint);
      textPaint.setTypeface(null);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
      int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
      int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
      // Without an exact size the view asks for the full dial width plus 8 px but only radius + 24
      // px of height, so radius 200 with no padding gives 408 × 224.
      if (wSpecMode == MeasureSpec.EXACTLY)
         width = wSpecSize;
      else
         width = (int)(getPaddingLeft() + radius * 2 + 8 + getPaddingRight());
      if (hSpecMode == MeasureSpec.EXACTLY)
         height = hSpecSize;
      else
         height = (int)(getPaddingTop() + radius + 24 + getPaddingBottom());
      setMeasuredDimension(width, height);
   }

   public void setSpeed(double speed)
   {
      // Only the upper bound is capped: 199 and above pin the needle at 248.75° instead of letting
      // speed % 200 wrap to 0.
      this.speed = speed > 199 ? 199 : speed;
      invalidate();
   }

   /**
    * Needle position on the 0–200 scale. The package fields below can be written directly, but
    * only setSpeed calls invalidate, so other changes show only when the view is next redrawn.
    */
   private double speed;
   // 最大值
   double maxValue;
   private final Paint paint;
   private final Paint textPaint;
   private int width;
   private int height;
   private final float radius;
   private String unit;
   // 类型
   int type;
   // 名称
   private String label;
   // 表格的读数
   double reading = 0;
   // 燃油存量百分比
   int level;
   // 报警
   boolean alarm;
   // 预报警
   boolean preWarning;
}
