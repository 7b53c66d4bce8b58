/*
 * Builds a settings screen as a vertical stack of two rows. Each row is a fixed-ratio Box with a
 * bold title at top-left, a smaller grey caption at bottom-left and a control on the right,
 * followed by an inset 1dp divider. SettingContent takes an update flag and an update callback
 * from its caller and passes both unchanged to the version row; the notification row takes no
 * input. The two preview functions rebuild the same layout with SwitchPreview and fixed arguments
 * so the design tool can render it without live state.
 */
package com.symerix.toreore.compose.setting

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symerix.toreore.R
import com.symerix.toreore.compose.SwitchCompat
import com.symerix.toreore.compose.SwitchPreview

/**
 * Top-level screen: it holds no state of its own, so the version row redraws only when the caller
 * recomposes it with a new observeIsUpdate value.
 */
@Composable
fun SettingContent(
    observeIsUpdate: Boolean,
    appUpdateEvent: () -> Unit
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // Call order sets the on-screen order, because the Column with Arrangement.Top stacks its
        // children from the top down.
        NotificationScreen()
        VersionInfoScreen(observeIsUpdate,appUpdateEvent)
    }
}

@Composable
fun NotificationScreen(
    
) {
    // Padding comes after aspectRatio, so it shrinks the content area inside the sized box. For
    // example, at 360dp width the box is about 81.7dp tall (360 / 4.4079), which leaves about 320
    // by 41.7dp for the texts.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4.40789473684211f)
            .padding(20.dp)
    ) {
        Text(
            text = "혜택 알림",
            modifier = Modifier
                .align(Alignment.TopStart),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.color_333333),
                lineHeight = 19.sp
            )
        )

        Text(
            text = "쿠폰 및 이벤트 혜택 알림 푸시 수신 동의",
            modifier = Modifier
                .align(Alignment.BottomStart),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = colorResource(id = R.color.color_999999),
                lineHeight = 14.sp
            )
        )

        // The extra 7dp end padding moves the switch further in from the right edge, on top of the
        // row's outer 20dp padding.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 7.dp,
                    bottom = 0.dp
                )
        ) {
            SwitchCompat(
                scale = 1.4f
            )
        }
    }
    // The Divider is a sibling of the Box, not its child, so where it appears depends on the
    // caller's layout. In a Column it sits below the row; the 20dp side insets match the row's
    // padding so the line lines up with the text.
    Divider(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 0.dp,
            end = 20.dp,
            bottom = 0.dp
        ),
        color = colorResource(id = R.color.color_e6e6e6),
        thickness = 1.dp,
        startIndent = 0.dp
    )
}

/**
 * Same row layout as NotificationScreen. The right side is either a status label or an update
 * button, chosen by observeIsUpdate.
 */
@Composable
fun VersionInfoScreen(
    observeIsUpdate: Boolean,
    appUpdateEvent : () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4.40789473684211f)
            .padding(20.dp)
    ) {
        Text(
            text = "버전 정보",
            modifier = Modifier
                .align(Alignment.TopStart),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.color_333333),
                lineHeight = 19.sp
            )
        )

        Text(
            text = "v1.4.1",
            modifier = Modifier
                .align(Alignment.BottomStart),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = colorResource(id = R.color.color_999999),
                lineHeight = 14.sp
            )
        )
        // When no update is flagged, only the static label is shown and appUpdateEvent can never
        // fire.
        if(!observeIsUpdate){
            Text(
                text = "최신버전",
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    color = colorResource(id = R.color.color_666666),
                    lineHeight = 17.sp
                )
            )
        } else {
            // The button is aligned TopEnd, unlike the CenterEnd label it replaces. With a
            // transparent background and zero elevation, only the red 1dp border and text are
            // visible, and the click area covers the whole card.
            Card(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable {
                        // Runs on every tap with no guard, so repeated taps call the callback
                        // repeatedly.
                        appUpdateEvent()
                    },
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(1.dp,colorResource(id = R.color.color_ff3333)),
                contentColor = Color.Transparent,
                elevation = 0.dp,
                backgroundColor = Color.Transparent
            ){
                Text(
                    text = "업데이트",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                        color = colorResource(id = R.color.color_ff3333)
                    )
                )
            }
        }

    }
    Divider(
        modifier = Modifier
            .padding(
                start = 20.dp, 
                top = 0.dp,
                end = 20.dp, 
                bottom = 0.dp
            ),
        color = colorResource(id = R.color.color_e6e6e6),
        thickness = 1.dp, 
        startIndent = 0.dp
    )
}

/**
 * Copies NotificationScreen line for line but swaps in SwitchPreview, so any layout change made
 * there must be repeated here to keep the preview accurate.
 */
@Composable
@Preview(showBackground = true)
fun NotificationScreenPreview(
    
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4.40789473684211f)
            .padding(20.dp)
    ) {
        Text(
            text = "혜택 알림",
            modifier = Modifier
                .align(Alignment.TopStart),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                color = colorResource(id = R.color.color_333333),
                lineHeight = 19.sp
            )
        )

        Text(
            text = "쿠폰 및 이벤트 혜택 알림 푸시 수신 동의",
            modifier = Modifier
                .align(Alignment.BottomStart),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = colorResource(id = R.color.color_999999),
                lineHeight = 14.sp
            )
        )

        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 7.dp,
                    bottom = 0.dp
                )
        ) {
            SwitchPreview()
        }
    }
    Divider(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 0.dp,
            end = 20.dp,
            bottom = 0.dp
        ),
        color = colorResource(id = R.color.color_e6e6e6),
        thickness = 1.dp,
        startIndent = 0.dp
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun SettingContentPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        NotificationScreenPreview()
        // Passing false renders only the status-label branch; the update button does not appear in
        // this preview.
        VersionInfoScreen(observeIsUpdate = false, appUpdateEvent = {})
    }
}
