package kr.co.valrazo.designsystem.simulator.component.tabbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kr.co.valrazo.designsystem.component.bottomBar.BottomBar
import kr.co.valrazo.designsystem.component.bottomBar.BottomBarRow

import icon.TabIcons

@Composable
fun BottomNavigationScreen(
	modifier: Modifier = Modifier
) {
	// Each row below copies this list and sets its own badges, so edits here reach all four rows.
	// The category tab uses one icon for both states and looks the same when selected.
	val tabIcons = listOf(
		BottomBar(
			label = "카테고리",
			description = "카테고리",
			iconActive = TabIcons.category,
			iconInactive = TabIcons.category,
			isNew = false
		),
		BottomBar(
			label = "혜택탭",
			description = "혜택탭",
			iconActive = TabIcons.discovery_active,
			iconInactive = TabIcons.discovery_inactive,
			isNew = false
		),
		BottomBar(
			label = "홈",
			description = "홈",
			iconActive = TabIcons.home_active,
			iconInactive = TabIcons.home_inactive,
			isNew = false
		),
		BottomBar(
			label = "쇼핑",
			description = "쇼핑",
			iconActive = TabIcons.shopping_active,
			iconInactive = TabIcons.shopping_inactive,
			isNew = false
		),
		BottomBar(
			label = "마이",
			description = "마이",
			iconActive = TabIcons.my_active,
			iconInactive = TabIcons.my_inactive,
			isNew = false
		)
	)

	Column(
		modifier = modifier
			.fillMaxWidth()
			.verticalScroll(rememberScrollState())
	) {
		Spacer(modifier = Modifier.height(8.dp))
		// Indices 3 and 4 get the new badge.
		Text(text = "First Selected")
		// The first bar relies on the default selected index.
		BottomBarRow(
			modifier = Modifier,
			items = tabIcons.mapIndexed { index, hdsTabData ->
				if (index > 2) hdsTabData.copy(isNew = true)
				else hdsTabData.copy(isNew = false)
			},
			content = {}
		)
		Spacer(modifier = Modifier.height(15.dp))
		Text(text = "Second Selected")
		// Indices 2 to 4 get the badge, and the selected tab 1 does not.
		BottomBarRow(
			modifier = Modifier,
			selectedIndex = 1,
			items = tabIcons.mapIndexed { index, hdsTabData ->
				if (index > 1) hdsTabData.copy(isNew = true)
				else hdsTabData.copy(isNew = false)
			},
			content = {}
		)
		Spacer(modifier = Modifier.height(15.dp))
		Text(text = "Thrid Selected")
		// Every tab except index 0 gets the badge, so the selected tab 2 shows it too.
		BottomBarRow(
			modifier = Modifier,
			selectedIndex = 2,
			items = tabIcons.mapIndexed { index, hdsTabData ->
				if (index > 0) hdsTabData.copy(isNew = true)
				else hdsTabData.copy(isNew = false)
			},
			content = {}
		)
		Spacer(modifier = Modifier.height(15.dp))
		Text(text = "Fourth Selected")
		// Tabs 0 and 3 stay unbadged, so the selected tab 3 has none, while 1, 2 and 4 do.
		BottomBarRow(
			modifier = Modifier,
			selectedIndex = 3,
			items = tabIcons.mapIndexed { index, hdsTabData ->
				if (index % 3 == 0) hdsTabData.copy(isNew = false)
				else hdsTabData.copy(isNew = true)
			},
			content = {}
		)
	}
}
