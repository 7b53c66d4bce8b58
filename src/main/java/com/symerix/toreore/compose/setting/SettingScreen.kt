/*
 * Builds a settings screen in Jetpack Compose: a header bar whose back image calls the caller's
 * callback, stacked above a content section that gets the update flag and update callback.
 * SettingScreen holds no state of its own, so the caller decides when observeIsUpdate changes and
 * what each callback does.
 */
package com.symerix.toreore.compose.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symerix.toreore.R

@Composable
fun SettingScreen(
    backClickEvent: () -> Unit,
    observeIsUpdate: Boolean,
    appUpdateEvent: () -> Unit
) {
    // Column order puts the header first, so it always sits above the content.
    Column {
        SettingNavHost(
            onClick = backClickEvent
        )
        SettingContent(
            observeIsUpdate=observeIsUpdate,
            appUpdateEvent=appUpdateEvent
        )
    }
}


@Composable
fun SettingNavHost(
    onClick: () -> Unit
) {
    Column(  ) {
        // A Box lets the back image and the title overlap, so the title is centred across the full
        // width however wide the image is.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top)
        ) {
            // clickable comes before padding, so the 20dp and 18dp padding is part of the tap
            // area.
            Image(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .align(Alignment.CenterStart)
                    .padding(
                        horizontal = 20.dp,
                        vertical = 18.dp
                    ),
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "back button"
            )
            Text(
                modifier = Modifier
                    .align(Alignment.Center),
                text = "환경설정",
                color = colorResource(id = R.color.color_333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // A 10dp grey strip separates the header from what follows.
        Spacer(Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(colorResource(id = R.color.color_f6f6f6))
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SettingScreenPreive() {
    // Only an empty theme is composed here, so this preview draws no screen content.
    MaterialTheme {
    }
}
