/*
 * Contract a battle screen gives its roles: adding and removing them, lookup by type or id, skill
 * icons, the mask, the skill-playing flag and game over.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.xyxm.GameActor.Role;

import java.util.List;

public interface World {
	void death(Role role);
	void bornth(Role role);
	List<Role> findRoles(int roleType);
	Role findRole(Integer roleId);
	Group getRoleStage();
	void showSkillIcon(List<Actor> actors);
	boolean isGameOver();
	boolean isCanplaySkill();
	void showMask();
	void hideMask();
	void playSkill();
	void playSkillEnd();
}
