/*
 * Draws a two-state toggle on a Canvas as a rounded track with a circular thumb whose horizontal
 * center animates between two resting positions. The public overload takes its on/off state from
 * the view model's enablePush LiveData. A tap asks the model to push the opposite value, so the
 * picture changes only after the model updates enablePush. The private overload keeps its own
 * state and flips it directly on tap. The preview uses that private overload.
 */
package com.symerix.toreore.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.symerix.toreore.viewmodel.SettingViewModel

/**
 * With the defaults (height 20dp, gap 1dp), the thumb radius is 9dp. The thumb center sits at 26dp
 * when on (36 - 9 - 1) and at 10dp when off (9 + 1), which leaves a 1dp margin on every side.
 */
@Composable
fun SwitchCompat(
	model: SettingViewModel = viewModel(),
	scale: Float = 2f,
	width: Dp = 36.dp,
	height: Dp = 20.dp,
	checkedTrackColor: Color = Color(0xFFFF3333),
	uncheckedTrackColor: Color = Color(0xFFE6E6E6),
	thumbColor: Color = Color.White,
	gapBetweenThumbAndTrackEdge: Dp = 1.dp
) {

	// Switch state follows the view model's push setting
	val switchON by model.enablePush.observeAsState(false)

	// Get the size of the thumb
	val thumbRadius = (height) / 2 - gapBetweenThumbAndTrackEdge

	// To move thumb, we need to calculate the position (along x axis)
	val animatePosition by animateFloatAsState(
		targetValue = if (switchON)
			with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
		 else 
			with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() },
		label = ""
	)

	// scale enlarges only the drawing, so layout still reserves just width by height and the
	// switch can overlap its neighbours.
	val modifier = Modifier
		.size(width, height)
		.scale(scale)
		.pointerInput(Unit) {
				   // Ignore taps while a push request is in progress
				   detectTapGestures {
					   // A null isLoading also counts as busy, so taps do nothing until the model
					   // has set it to false.
					   if (model.isLoading.value == false) {
						   // The switch only sends the request (0 for off, 1 for on) and never
						   // changes its own state, so it stays put if the push fails.
						   model.push(if (switchON) 0 else 1)
					   }
				   }
		}
	Canvas(
		modifier = modifier
	) {

		// track
		val trackColor = if (switchON) checkedTrackColor else uncheckedTrackColor
		// The track fills the whole canvas. The fixed 10dp corner radius gives round ends only for
		// the default 20dp height.
		drawRoundRect(
			color = trackColor,
			cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
		)

		// thumb
		drawCircle(
				color = thumbColor,
				radius = thumbRadius.toPx(),
				center = Offset(
						x = animatePosition,
						y = size.height / 2
				)
		)

	}

	// this is to add some space below switch
	Spacer(modifier = Modifier.height(18.dp))
}

@Composable
private fun SwitchCompat(
	scale: Float = 2f,
	width: Dp = 36.dp,
	height: Dp = 20.dp,
	checkedTrackColor: Color = Color(0xFFFF3333),
	uncheckedTrackColor: Color = Color(0xFFE6E6E6),
	thumbColor: Color = Color.White,
	gapBetweenThumbAndTrackEdge: Dp = 1.dp
) {

	// Local switch state
	val switchON = remember {
		// The local switch starts in the on position.
		mutableStateOf(true)
	}

	// Get the size of the thumb
	val thumbRadius = (height) / 2 - gapBetweenThumbAndTrackEdge

	// To move thumb, we need to calculate the position (along x axis)
	val animatePosition by animateFloatAsState(
		targetValue = if (switchON.value)
			with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
		 else 
			with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() },
		label = ""
	)

	val modifier = Modifier
		.size(width, height)
		.scale(scale)
		.pointerInput(Unit) {
				   detectTapGestures {
					   // Flipping the state retargets the thumb animation and changes the track
					   // colour on the next recomposition.
					   switchON.value = !switchON.value
				   }
		}
	Canvas(
		modifier = modifier
	) {

		// track
		val trackColor = if (switchON.value) checkedTrackColor else uncheckedTrackColor
		drawRoundRect(
			color = trackColor,
			cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
		)

		// thumb
		drawCircle(
				color = thumbColor,
				radius = thumbRadius.toPx(),
				center = Offset(
						x = animatePosition,
						y = size.height / 2
				)
		)

	}

	// this is to add some space below switch
	Spacer(modifier = Modifier.height(18.dp))
}

@Preview
@Composable
fun SwitchPreview(){
	// This call resolves to the private overload because it leaves fewer defaulted parameters
	// unspecified, so the preview needs no view model.
	SwitchCompat(scale = 1.4f)
}
