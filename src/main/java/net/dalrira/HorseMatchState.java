package net.dalrira;

/**
 * Phases of one race, declared in the order they occur; ordinal() is 0 for betting, not the 1 in
 * the comments.
 */
public enum HorseMatchState {
	// 1 赛马游戏投注阶段
	STATE_BETTING,
	// 2 赛马游戏游戏阶段
	STATE_RUNNING,
	// 3 赛马游戏展示结果阶段
	STATE_COMPLETED;
}
