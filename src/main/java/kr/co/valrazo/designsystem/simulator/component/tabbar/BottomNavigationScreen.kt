/*
 * Renders a scrollable demo of BottomBarRow. One shared list of five tab entries is built, then
 * four rows are drawn, each with a different selectedIndex and its own pattern of isNew flags
 * derived from the entry index. Each row maps the list through copy, so the flags set for one row
 * do not leak into the others.
 */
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
	// Each entry uses the same text for its title and tag. The category entry uses one icon for
	// both states, while the other four switch between active and inactive icons. Every entry
	// starts with isNew false, and each row below overrides it.
	val tabIcons = listOf(
		BottomBar(
			title = "카테고리",
			tag = "카테고리",
			selectedSmallIcon = TabIcons.category,
			unselectedSmallIcon = TabIcons.category,
			isNew = false
		),
		BottomBar(
			title = "혜택탭",
			tag = "혜택탭",
			selectedSmallIcon = TabIcons.discovery_active,
			unselectedSmallIcon = TabIcons.discovery_inactive,
			isNew = false
		),
		BottomBar(
			title = "홈",
			tag = "홈",
			selectedSmallIcon = TabIcons.home_active,
			unselectedSmallIcon = TabIcons.home_inactive,
			isNew = false
		),
		BottomBar(
			title = "쇼핑",
			tag = "쇼핑",
			selectedSmallIcon = TabIcons.shopping_active,
			unselectedSmallIcon = TabIcons.shopping_inactive,
			isNew = false
		),
		BottomBar(
			title = "마이",
			tag = "마이",
			selectedSmallIcon = TabIcons.my_active,
			unselectedSmallIcon = TabIcons.my_inactive,
			isNew = false
		)
	)

	Column(
		modifier = modifier
			.fillMaxWidth()
			.verticalScroll(rememberScrollState())
	) {
		Spacer(modifier = Modifier.height(8.dp))
		// Below, index > 2 flags only the last two entries, 쇼핑 and 마이, as new.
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
		// index > 1 flags entries 2, 3 and 4 (홈, 쇼핑, 마이) as new.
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
		// index > 0 flags every entry except the first, 카테고리.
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
		// index % 3 == 0 holds for indices 0 and 3, so 카테고리 and 쇼핑 stay plain while 혜택탭, 홈 and 마이
		// are flagged new.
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
