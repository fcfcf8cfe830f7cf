/*
 * Groups fixed integer data into two sets with no behaviour attached. The first is 453 int
 * constants named ATTR_1 to ATTR_453, each from 0 to 126, with many repeated values. The second is
 * 45 int arrays named STYLEABLE_1 to STYLEABLE_45, each holding zero or more int values. Nothing
 * here links a constant to an array, and the class declares no methods, so all meaning comes from
 * the callers that read these fields.
 */
package app.keyboard;

public final class ResourceIds {
	
	// Attributes
	
	public static final int ATTR_1 = 3;
	/**
	 * Each ATTR field is a static final int set from a literal, which makes it a compile-time
	 * constant. Java copies the value into every class that reads it. If a value here changes,
	 * every class that uses it must be recompiled, or it keeps the old number.
	 */
	public static final int ATTR_2 = 11;
	public static final int ATTR_3 = 72;
	public static final int ATTR_4 = 4;
	public static final int ATTR_5 = 42;
	public static final int ATTR_6 = 18;
	/**
	 * Zero is a valid value in this set, and dozens of other ATTR fields hold it too. A caller
	 * cannot treat 0 as meaning "unset" or "missing" for these constants.
	 */
	public static final int ATTR_7 = 0;
	public static final int ATTR_8 = 13;
	public static final int ATTR_9 = 25;
	public static final int ATTR_10 = 6;
	public static final int ATTR_11 = 3;
	/**
	 * Has the same value, 3, as ATTR_1 and ATTR_11. Equal values cannot serve as separate case
	 * labels in one switch statement, because Java rejects duplicate case constants. A reverse
	 * lookup from a value to one name is also ambiguous.
	 */
	public static final int ATTR_12 = 3;
	public static final int ATTR_13 = 92;
	public static final int ATTR_14 = 15;
	public static final int ATTR_15 = 12;
	public static final int ATTR_16 = 5;
	public static final int ATTR_17 = 67;
	public static final int ATTR_18 = 7;
	/**
	 * The values are neither sorted nor grouped by name. ATTR_18 is 7, this field is 104 and
	 * ATTR_20 drops back to 0, so a caller cannot derive one constant from its neighbour by adding
	 * or subtracting.
	 */
	public static final int ATTR_19 = 104;
	public static final int ATTR_20 = 0;
	public static final int ATTR_21 = 10;
	public static final int ATTR_22 = 70;
	public static final int ATTR_23 = 7;
	public static final int ATTR_24 = 4;
	public static final int ATTR_25 = 39;
	public static final int ATTR_26 = 17;
	public static final int ATTR_27 = 0;
	public static final int ATTR_28 = 13;
	public static final int ATTR_29 = 10;
	public static final int ATTR_30 = 63;
	public static final int ATTR_31 = 7;
	public static final int ATTR_32 = 4;
	public static final int ATTR_33 = 34;
	public static final int ATTR_34 = 100;
	public static final int ATTR_35 = 16;
	public static final int ATTR_36 = 0;
	public static final int ATTR_37 = 13;
	public static final int ATTR_38 = 24;
	public static final int ATTR_39 = 0;
	public static final int ATTR_40 = 58;
	public static final int ATTR_41 = 30;
	public static final int ATTR_42 = 96;
	public static final int ATTR_43 = 2;
	public static final int ATTR_44 = 0;
	public static final int ATTR_45 = 3;
	public static final int ATTR_46 = 12;
	public static final int ATTR_47 = 0;
	public static final int ATTR_48 = 9;
	public static final int ATTR_49 = 56;
	public static final int ATTR_50 = 6;
	public static final int ATTR_51 = 4;
	public static final int ATTR_52 = 95;
	public static final int ATTR_53 = 15;
	public static final int ATTR_54 = 2;
	public static final int ATTR_55 = 0;
	public static final int ATTR_56 = 22;
	public static final int ATTR_57 = 0;
	public static final int ATTR_58 = 10;
	public static final int ATTR_59 = 5;
	public static final int ATTR_60 = 6;
	public static final int ATTR_61 = 4;
	public static final int ATTR_62 = 33;
	public static final int ATTR_63 = 99;
	public static final int ATTR_64 = 16;
	public static final int ATTR_65 = 2;
	public static final int ATTR_66 = 13;
	public static final int ATTR_67 = 24;
	public static final int ATTR_68 = 2;
	public static final int ATTR_69 = 1;
	public static final int ATTR_70 = 9;
	public static final int ATTR_71 = 5;
	public static final int ATTR_72 = 57;
	public static final int ATTR_73 = 6;
	public static final int ATTR_74 = 4;
	public static final int ATTR_75 = 29;
	public static final int ATTR_76 = 15;
	public static final int ATTR_77 = 1;
	public static final int ATTR_78 = 0;
	public static final int ATTR_79 = 12;
	public static final int ATTR_80 = 1;
	public static final int ATTR_81 = 8;
	public static final int ATTR_82 = 23;
	public static final int ATTR_83 = 11;
	public static final int ATTR_84 = 78;
	public static final int ATTR_85 = 7;
	public static final int ATTR_86 = 4;
	public static final int ATTR_87 = 44;
	public static final int ATTR_88 = 111;
	public static final int ATTR_89 = 19;
	public static final int ATTR_90 = 9;
	public static final int ATTR_91 = 8;
	public static final int ATTR_92 = 5;
	public static final int ATTR_93 = 20;
	public static final int ATTR_94 = 8;
	public static final int ATTR_95 = 5;
	public static final int ATTR_96 = 2;
	public static final int ATTR_97 = 2;
	public static final int ATTR_98 = 6;
	public static final int ATTR_99 = 87;
	public static final int ATTR_100 = 5;
	public static final int ATTR_101 = 51;
	public static final int ATTR_102 = 117;
	public static final int ATTR_103 = 0;
	public static final int ATTR_104 = 1;
	public static final int ATTR_105 = 4;
	public static final int ATTR_106 = 40;
	public static final int ATTR_107 = 107;
	public static final int ATTR_108 = 18;
	public static final int ATTR_109 = 25;
	public static final int ATTR_110 = 2;
	public static final int ATTR_111 = 1;
	public static final int ATTR_112 = 0;
	public static final int ATTR_113 = 9;
	public static final int ATTR_114 = 5;
	public static final int ATTR_115 = 55;
	public static final int ATTR_116 = 6;
	public static final int ATTR_117 = 3;
	public static final int ATTR_118 = 29;
	public static final int ATTR_119 = 94;
	public static final int ATTR_120 = 15;
	public static final int ATTR_121 = 120;
	public static final int ATTR_122 = 1;
	public static final int ATTR_123 = 2;
	public static final int ATTR_124 = 0;
	public static final int ATTR_125 = 3;
	public static final int ATTR_126 = 12;
	public static final int ATTR_127 = 1;
	public static final int ATTR_128 = 8;
	public static final int ATTR_129 = 22;
	public static final int ATTR_130 = 7;
	public static final int ATTR_131 = 4;
	public static final int ATTR_132 = 17;
	public static final int ATTR_133 = 77;
	public static final int ATTR_134 = 19;
	public static final int ATTR_135 = 0;
	public static final int ATTR_136 = 68;
	public static final int ATTR_137 = 7;
	public static final int ATTR_138 = 4;
	public static final int ATTR_139 = 105;
	public static final int ATTR_140 = 17;
	public static final int ATTR_141 = 2;
	public static final int ATTR_142 = 0;
	public static final int ATTR_143 = 2;
	public static final int ATTR_144 = 2;
	public static final int ATTR_145 = 0;
	public static final int ATTR_146 = 85;
	public static final int ATTR_147 = 5;
	public static final int ATTR_148 = 21;
	/**
	 * At 126, this is the largest value of any ATTR field. The smallest is 0, so all 453 values
	 * fit in the range 0 to 126.
	 */
	public static final int ATTR_149 = 126;
	public static final int ATTR_150 = 1;
	public static final int ATTR_151 = 3;
	public static final int ATTR_152 = 27;
	public static final int ATTR_153 = 1;
	public static final int ATTR_154 = 10;
	public static final int ATTR_155 = 61;
	public static final int ATTR_156 = 6;
	public static final int ATTR_157 = 4;
	public static final int ATTR_158 = 32;
	public static final int ATTR_159 = 98;
	public static final int ATTR_160 = 16;
	public static final int ATTR_161 = 1;
	public static final int ATTR_162 = 0;
	public static final int ATTR_163 = 3;
	public static final int ATTR_164 = 13;
	public static final int ATTR_165 = 8;
	public static final int ATTR_166 = 23;
	public static final int ATTR_167 = 1;
	public static final int ATTR_168 = 0;
	public static final int ATTR_169 = 10;
	public static final int ATTR_170 = 62;
	public static final int ATTR_171 = 6;
	public static final int ATTR_172 = 4;
	public static final int ATTR_173 = 16;
	public static final int ATTR_174 = 1;
	public static final int ATTR_175 = 2;
	public static final int ATTR_176 = 0;
	public static final int ATTR_177 = 2;
	public static final int ATTR_178 = 2;
	public static final int ATTR_179 = 1;
	public static final int ATTR_180 = 0;
	public static final int ATTR_181 = 11;
	public static final int ATTR_182 = 81;
	public static final int ATTR_183 = 8;
	public static final int ATTR_184 = 5;
	public static final int ATTR_185 = 47;
	public static final int ATTR_186 = 113;
	public static final int ATTR_187 = 20;
	public static final int ATTR_188 = 124;
	public static final int ATTR_189 = 1;
	public static final int ATTR_190 = 3;
	public static final int ATTR_191 = 3;
	public static final int ATTR_192 = 14;
	public static final int ATTR_193 = 9;
	public static final int ATTR_194 = 27;
	public static final int ATTR_195 = 2;
	public static final int ATTR_196 = 2;
	public static final int ATTR_197 = 0;
	public static final int ATTR_198 = 12;
	public static final int ATTR_199 = 6;
	public static final int ATTR_200 = 89;
	public static final int ATTR_201 = 8;
	public static final int ATTR_202 = 5;
	public static final int ATTR_203 = 53;
	public static final int ATTR_204 = 119;
	public static final int ATTR_205 = 21;
	public static final int ATTR_206 = 1;
	public static final int ATTR_207 = 3;
	public static final int ATTR_208 = 3;
	public static final int ATTR_209 = 1;
	public static final int ATTR_210 = 2;
	public static final int ATTR_211 = 1;
	public static final int ATTR_212 = 0;
	public static final int ATTR_213 = 10;
	public static final int ATTR_214 = 5;
	public static final int ATTR_215 = 59;
	public static final int ATTR_216 = 6;
	public static final int ATTR_217 = 4;
	public static final int ATTR_218 = 31;
	public static final int ATTR_219 = 97;
	public static final int ATTR_220 = 15;
	public static final int ATTR_221 = 1;
	public static final int ATTR_222 = 2;
	public static final int ATTR_223 = 0;
	public static final int ATTR_224 = 3;
	public static final int ATTR_225 = 12;
	public static final int ATTR_226 = 1;
	public static final int ATTR_227 = 8;
	public static final int ATTR_228 = 4;
	public static final int ATTR_229 = 11;
	public static final int ATTR_230 = 86;
	public static final int ATTR_231 = 5;
	public static final int ATTR_232 = 50;
	public static final int ATTR_233 = 21;
	public static final int ATTR_234 = 14;
	public static final int ATTR_235 = 27;
	public static final int ATTR_236 = 6;
	public static final int ATTR_237 = 3;
	public static final int ATTR_238 = 3;
	public static final int ATTR_239 = 90;
	public static final int ATTR_240 = 14;
	public static final int ATTR_241 = 12;
	public static final int ATTR_242 = 5;
	public static final int ATTR_243 = 66;
	public static final int ATTR_244 = 7;
	/**
	 * The pattern of small values around larger ones goes on through the whole list. For example,
	 * ATTR_243 is 66, ATTR_244 is 7 and ATTR_245 is 103, so order of declaration says nothing
	 * about size.
	 */
	public static final int ATTR_245 = 103;
	public static final int ATTR_246 = 0;
	public static final int ATTR_247 = 10;
	public static final int ATTR_248 = 64;
	public static final int ATTR_249 = 7;
	public static final int ATTR_250 = 4;
	public static final int ATTR_251 = 36;
	public static final int ATTR_252 = 17;
	public static final int ATTR_253 = 0;
	public static final int ATTR_254 = 13;
	public static final int ATTR_255 = 9;
	public static final int ATTR_256 = 54;
	public static final int ATTR_257 = 6;
	public static final int ATTR_258 = 3;
	public static final int ATTR_259 = 28;
	public static final int ATTR_260 = 93;
	public static final int ATTR_261 = 15;
	public static final int ATTR_262 = 0;
	public static final int ATTR_263 = 12;
	public static final int ATTR_264 = 22;
	public static final int ATTR_265 = 0;
	public static final int ATTR_266 = 65;
	public static final int ATTR_267 = 37;
	public static final int ATTR_268 = 102;
	public static final int ATTR_269 = 2;
	public static final int ATTR_270 = 0;
	public static final int ATTR_271 = 3;
	public static final int ATTR_272 = 13;
	public static final int ATTR_273 = 0;
	public static final int ATTR_274 = 11;
	public static final int ATTR_275 = 76;
	public static final int ATTR_276 = 7;
	public static final int ATTR_277 = 4;
	public static final int ATTR_278 = 110;
	public static final int ATTR_279 = 19;
	public static final int ATTR_280 = 3;
	public static final int ATTR_281 = 0;
	public static final int ATTR_282 = 26;
	public static final int ATTR_283 = 0;
	public static final int ATTR_284 = 10;
	public static final int ATTR_285 = 5;
	public static final int ATTR_286 = 7;
	public static final int ATTR_287 = 4;
	public static final int ATTR_288 = 35;
	public static final int ATTR_289 = 101;
	public static final int ATTR_290 = 16;
	public static final int ATTR_291 = 2;
	public static final int ATTR_292 = 13;
	public static final int ATTR_293 = 24;
	public static final int ATTR_294 = 2;
	public static final int ATTR_295 = 1;
	public static final int ATTR_296 = 11;
	public static final int ATTR_297 = 6;
	public static final int ATTR_298 = 80;
	public static final int ATTR_299 = 8;
	public static final int ATTR_300 = 5;
	public static final int ATTR_301 = 46;
	public static final int ATTR_302 = 20;
	public static final int ATTR_303 = 1;
	public static final int ATTR_304 = 14;
	public static final int ATTR_305 = 1;
	public static final int ATTR_306 = 9;
	public static final int ATTR_307 = 26;
	public static final int ATTR_308 = 11;
	public static final int ATTR_309 = 74;
	public static final int ATTR_310 = 7;
	public static final int ATTR_311 = 4;
	public static final int ATTR_312 = 43;
	public static final int ATTR_313 = 109;
	public static final int ATTR_314 = 18;
	public static final int ATTR_315 = 0;
	public static final int ATTR_316 = 9;
	public static final int ATTR_317 = 6;
	public static final int ATTR_318 = 3;
	public static final int ATTR_319 = 15;
	public static final int ATTR_320 = 6;
	public static final int ATTR_321 = 4;
	public static final int ATTR_322 = 2;
	public static final int ATTR_323 = 2;
	public static final int ATTR_324 = 6;
	public static final int ATTR_325 = 84;
	public static final int ATTR_326 = 5;
	public static final int ATTR_327 = 49;
	public static final int ATTR_328 = 116;
	public static final int ATTR_329 = 125;
	public static final int ATTR_330 = 1;
	public static final int ATTR_331 = 3;
	public static final int ATTR_332 = 28;
	public static final int ATTR_333 = 91;
	public static final int ATTR_334 = 14;
	public static final int ATTR_335 = 22;
	public static final int ATTR_336 = 2;
	public static final int ATTR_337 = 1;
	public static final int ATTR_338 = 0;
	public static final int ATTR_339 = 11;
	public static final int ATTR_340 = 5;
	public static final int ATTR_341 = 79;
	public static final int ATTR_342 = 7;
	public static final int ATTR_343 = 5;
	public static final int ATTR_344 = 45;
	public static final int ATTR_345 = 112;
	public static final int ATTR_346 = 19;
	public static final int ATTR_347 = 123;
	public static final int ATTR_348 = 1;
	public static final int ATTR_349 = 3;
	public static final int ATTR_350 = 3;
	public static final int ATTR_351 = 14;
	public static final int ATTR_352 = 1;
	public static final int ATTR_353 = 9;
	public static final int ATTR_354 = 26;
	public static final int ATTR_355 = 6;
	public static final int ATTR_356 = 4;
	public static final int ATTR_357 = 15;
	public static final int ATTR_358 = 73;
	public static final int ATTR_359 = 18;
	public static final int ATTR_360 = 0;
	public static final int ATTR_361 = 0;
	public static final int ATTR_362 = 83;
	public static final int ATTR_363 = 8;
	public static final int ATTR_364 = 5;
	public static final int ATTR_365 = 115;
	public static final int ATTR_366 = 20;
	public static final int ATTR_367 = 3;
	public static final int ATTR_368 = 2;
	public static final int ATTR_369 = 1;
	public static final int ATTR_370 = 0;
	public static final int ATTR_371 = 60;
	public static final int ATTR_372 = 4;
	public static final int ATTR_373 = 16;
	public static final int ATTR_374 = 121;
	public static final int ATTR_375 = 1;
	public static final int ATTR_376 = 2;
	public static final int ATTR_377 = 0;
	public static final int ATTR_378 = 23;
	public static final int ATTR_379 = 2;
	public static final int ATTR_380 = 12;
	public static final int ATTR_381 = 88;
	public static final int ATTR_382 = 8;
	public static final int ATTR_383 = 5;
	public static final int ATTR_384 = 52;
	public static final int ATTR_385 = 118;
	public static final int ATTR_386 = 21;
	public static final int ATTR_387 = 1;
	public static final int ATTR_388 = 3;
	public static final int ATTR_389 = 14;
	public static final int ATTR_390 = 9;
	public static final int ATTR_391 = 28;
	public static final int ATTR_392 = 1;
	public static final int ATTR_393 = 0;
	public static final int ATTR_394 = 11;
	public static final int ATTR_395 = 75;
	public static final int ATTR_396 = 7;
	public static final int ATTR_397 = 4;
	public static final int ATTR_398 = 19;
	public static final int ATTR_399 = 1;
	public static final int ATTR_400 = 3;
	public static final int ATTR_401 = 0;
	public static final int ATTR_402 = 2;
	public static final int ATTR_403 = 2;
	public static final int ATTR_404 = 1;
	public static final int ATTR_405 = 0;
	public static final int ATTR_406 = 10;
	public static final int ATTR_407 = 71;
	public static final int ATTR_408 = 7;
	public static final int ATTR_409 = 4;
	public static final int ATTR_410 = 41;
	public static final int ATTR_411 = 108;
	public static final int ATTR_412 = 18;
	public static final int ATTR_413 = 122;
	public static final int ATTR_414 = 1;
	public static final int ATTR_415 = 2;
	public static final int ATTR_416 = 0;
	public static final int ATTR_417 = 3;
	public static final int ATTR_418 = 13;
	public static final int ATTR_419 = 8;
	public static final int ATTR_420 = 25;
	public static final int ATTR_421 = 2;
	public static final int ATTR_422 = 1;
	public static final int ATTR_423 = 0;
	public static final int ATTR_424 = 10;
	public static final int ATTR_425 = 5;
	public static final int ATTR_426 = 69;
	public static final int ATTR_427 = 7;
	public static final int ATTR_428 = 4;
	public static final int ATTR_429 = 38;
	public static final int ATTR_430 = 106;
	public static final int ATTR_431 = 17;
	public static final int ATTR_432 = 1;
	public static final int ATTR_433 = 2;
	public static final int ATTR_434 = 0;
	public static final int ATTR_435 = 3;
	public static final int ATTR_436 = 1;
	public static final int ATTR_437 = 2;
	public static final int ATTR_438 = 1;
	public static final int ATTR_439 = 0;
	public static final int ATTR_440 = 11;
	public static final int ATTR_441 = 6;
	public static final int ATTR_442 = 82;
	public static final int ATTR_443 = 8;
	public static final int ATTR_444 = 5;
	public static final int ATTR_445 = 48;
	public static final int ATTR_446 = 114;
	public static final int ATTR_447 = 20;
	public static final int ATTR_448 = 1;
	public static final int ATTR_449 = 3;
	public static final int ATTR_450 = 3;
	public static final int ATTR_451 = 14;
	public static final int ATTR_452 = 1;
	/**
	 * The last ATTR field, with 9 as its value. That value is shared with several earlier fields,
	 * including ATTR_48 and ATTR_70.
	 */
	public static final int ATTR_453 = 9;
	
	
	// Styleables
	
	public static final int[] STYLEABLE_1 = new int[]
{
	2130968633, 2130968635, 2130968636, 2130968686, 2130968687,
	2130968688, 2130968689, 2130968690, 2130968691, 2130968695,
	2130968700, 2130968701, 2130968723, 2130968776, 2130968777,
	2130968778, 2130968779, 2130968781, 2130968819, 2130968826,
	2130968915, 2130968956, 2130968969, 2130968972, 2130968973,
	2130969014, 2130969017, 2130969055, 2130969064
}
/**
 * The semicolon at the start of this line closes the array declared just above. Each later array
 * follows the same layout, so anyone adding, moving or removing an array must keep one semicolon
 * between declarations. This array has a single element, so only index 0 is valid.
 */
;	public static final int[] STYLEABLE_2 = new int[]
{
	16842931
}
/**
 * Each STYLEABLE field is a public static final array. The final modifier fixes only which array
 * the field points to, not its elements. Code that writes into an element changes it for every
 * other reader in the process, so readers must treat the contents as read-only.
 */
;	public static final int[] STYLEABLE_3 = new int[]
{
	16843071
}
/**
 * Has length zero, so a loop over it runs no times. Any index read, even index 0, throws
 * ArrayIndexOutOfBoundsException.
 */
;	public static final int[] STYLEABLE_4 = new int[]
{
}
/**
 * Five of its six entries (2130968633, 2130968635, 2130968776, 2130969017, 2130969064) also appear
 * in STYLEABLE_1. The entry 2130968665 does not, so the two arrays are not the same and cannot
 * replace each other.
 */
;	public static final int[] STYLEABLE_5 = new int[]
{
	2130968633, 2130968635, 2130968665, 2130968776, 2130969017,
	2130969064
}
;	public static final int[] STYLEABLE_6 = new int[]
{
	2130968726, 2130968820
}
;	public static final int[] STYLEABLE_7 = new int[]
{
	16842994, 2130968649, 2130968650, 2130968903, 2130968904,
	2130968951, 2130968992, 2130968993
}
/**
 * Holds exactly the same six values in the same order as STYLEABLE_38. They are still two separate
 * array objects, so a comparison with == is false while Arrays.equals is true. Changing an element
 * in one does not change the other.
 */
;	public static final int[] STYLEABLE_8 = new int[]
{
	16843036, 16843156, 16843157, 16843158, 16843532,
	16843533
}
;	public static final int[] STYLEABLE_9 = new int[]
{
	16842960, 16843161
}
/**
 * Its first entry, 16843161, also forms the whole of STYLEABLE_39 and the second entry of
 * STYLEABLE_9. The same value can sit at different indexes in different arrays, so an index is
 * only meaningful together with the array it belongs to.
 */
;	public static final int[] STYLEABLE_10 = new int[]
{
	16843161, 16843849, 16843850, 16843851
}
;	public static final int[] STYLEABLE_11 = new int[]
{
	16843033, 2130969004, 2130969053, 2130969054
}
;	public static final int[] STYLEABLE_12 = new int[]
{
	16843074, 2130969050, 2130969051, 2130969052
}
;	public static final int[] STYLEABLE_13 = new int[]
{
	16842804, 16843117, 16843118, 16843119, 16843120,
	16843666, 16843667
}
/**
 * Ends with the same four values as STYLEABLE_41: 2130968729, 2130968738, 2130969031 and
 * 2130969042. Like every array in this class, its entries run in strictly ascending order, so no
 * value repeats within one array. An array edited by hand would need a new value placed in that
 * order to keep the pattern.
 */
;	public static final int[] STYLEABLE_14 = new int[]
{
	16842804, 2130968628, 2130968629, 2130968630, 2130968631,
	2130968632, 2130968706, 2130968707, 2130968708, 2130968709,
	2130968711, 2130968712, 2130968713, 2130968714, 2130968727,
	2130968729, 2130968738, 2130968890, 2130968898, 2130969031,
	2130969042
}
/**
 * The longest array, with 127 entries (25 full rows of five plus a last row of two). Its valid
 * indexes are therefore 0 to 126. Its first two entries are the smaller numbers, and all the rest
 * are the larger ones that begin at 2130968576.
 */
;	public static final int[] STYLEABLE_15 = new int[]
{
	16842839, 16842926, 2130968576, 2130968577, 2130968578,
	2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
	2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
	2130968590, 2130968591, 2130968592, 2130968593, 2130968594,
	2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
	2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
	2130968605, 2130968606, 2130968607, 2130968608, 2130968611,
	2130968613, 2130968614, 2130968615, 2130968616, 2130968627,
	2130968641, 2130968642, 2130968643, 2130968644, 2130968645,
	2130968646, 2130968651, 2130968652, 2130968661, 2130968662,
	2130968670, 2130968672, 2130968673, 2130968674, 2130968675,
	2130968676, 2130968677, 2130968678, 2130968679, 2130968681,
	2130968692, 2130968697, 2130968698, 2130968699, 2130968702,
	2130968704, 2130968716, 2130968717, 2130968718, 2130968719,
	2130968720, 2130968778, 2130968817, 2130968899, 2130968900,
	2130968901, 2130968902, 2130968905, 2130968906, 2130968907,
	2130968908, 2130968909, 2130968910, 2130968911, 2130968912,
	2130968913, 2130968963, 2130968964, 2130968965, 2130968968,
	2130968970, 2130968976, 2130968977, 2130968978, 2130968979,
	2130968984, 2130968985, 2130968986, 2130968987, 2130969001,
	2130969002, 2130969028, 2130969032, 2130969033, 2130969034,
	2130969035, 2130969036, 2130969037, 2130969038, 2130969039,
	2130969040, 2130969041, 2130969065, 2130969066, 2130969067,
	2130969068, 2130969079, 2130969083, 2130969084, 2130969085,
	2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
	2130969091, 2130969092
}
/**
 * A single-element array. Index 0 is the only valid index.
 */
;	public static final int[] STYLEABLE_16 = new int[]
{
	2130968618
}
;	public static final int[] STYLEABLE_17 = new int[]
{
	16843173, 16843551, 2130968619
}
;	public static final int[] STYLEABLE_18 = new int[]
{
	16843015, 2130968647, 2130968653, 2130968654
}
;	public static final int[] STYLEABLE_19 = new int[]
{
	2130968881, 2130969009
}
/**
 * Its first value, 16842931, is also the whole of STYLEABLE_2 and the first entry of STYLEABLE_27,
 * so the three arrays overlap in exactly that value.
 */
;	public static final int[] STYLEABLE_20 = new int[]
{
	16842931, 2130968892, 2130968893, 2130968894, 2130968895,
	2130968896, 2130968897
}
;	public static final int[] STYLEABLE_21 = new int[]
{
	2130968625, 2130968626, 2130968640, 2130968669, 2130968710,
	2130968742, 2130969000, 2130969046
}
;	public static final int[] STYLEABLE_22 = new int[]
{
	2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
	2130968735, 2130968736
}
/**
 * Five smaller values come before five larger ones, as ascending order requires. Its entry
 * 2130968738 also appears in STYLEABLE_14 and STYLEABLE_41.
 */
;	public static final int[] STYLEABLE_23 = new int[]
{
	16844082, 16844083, 16844095, 16844143, 16844144,
	2130968728, 2130968737, 2130968738, 2130968739, 2130969076
}
;	public static final int[] STYLEABLE_24 = new int[]
{
	16843165, 16843166, 16843169, 16843170, 16843171,
	16843172, 16843265, 16843275, 16844048, 16844049,
	16844050, 16844051
}
/**
 * Shares its first value, 16843173, with the first entry of STYLEABLE_17. Its second value appears
 * in no other array here.
 */
;	public static final int[] STYLEABLE_25 = new int[]
{
	16843173, 16844052
}
;	public static final int[] STYLEABLE_26 = new int[]
{
	16842927, 16842948, 16843046, 16843047, 16843048,
	2130968701, 2130968703, 2130968939, 2130968989
}
;	public static final int[] STYLEABLE_27 = new int[]
{
	16842931, 16842996, 16842997, 16843137
}
;	public static final int[] STYLEABLE_28 = new int[]
{
	16843436, 16843437
}
;	public static final int[] STYLEABLE_29 = new int[]
{
	2130968918, 2130968919, 2130968920, 2130968921, 2130968922,
	2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
	2130968928, 2130968929, 2130968930, 2130968931, 2130968932,
	2130968933
}
;	public static final int[] STYLEABLE_30 = new int[]
{
	16842766, 16842960, 16843156, 16843230, 16843231,
	16843232
}
/**
 * Has 23 entries, with 13 of the smaller values before 10 of the larger ones. Valid indexes run
 * from 0 to 22.
 */
;	public static final int[] STYLEABLE_31 = new int[]
{
	16842754, 16842766, 16842960, 16843014, 16843156,
	16843230, 16843231, 16843233, 16843234, 16843235,
	16843236, 16843237, 16843375, 2130968589, 2130968609,
	2130968610, 2130968621, 2130968685, 2130968811, 2130968812,
	2130968957, 2130968988, 2130969069
}
;	public static final int[] STYLEABLE_32 = new int[]
{
	16842926, 16843052, 16843053, 16843054, 16843055,
	16843056, 16843057, 2130968971, 2130969012
}
;	public static final int[] STYLEABLE_33 = new int[]
{
	16843126, 16843465, 2130968958
}
;	public static final int[] STYLEABLE_34 = new int[]
{
	2130969005
}
;	public static final int[] STYLEABLE_35 = new int[]
{
	2130968959, 2130968962
}
;	public static final int[] STYLEABLE_36 = new int[]
{
	16842970, 16843039, 16843296, 16843364, 2130968664,
	2130968684, 2130968696, 2130968774, 2130968815, 2130968891,
	2130968974, 2130968975, 2130968982, 2130968983, 2130969013,
	2130969018, 2130969082
}
;	public static final int[] STYLEABLE_37 = new int[]
{
	16842930, 16843126, 16843131, 16843362, 2130968969
}
/**
 * A separate array with the same contents as STYLEABLE_8. An edit meant to apply to both must be
 * made in both places.
 */
;	public static final int[] STYLEABLE_38 = new int[]
{
	16843036, 16843156, 16843157, 16843158, 16843532,
	16843533
}
/**
 * A single-element array. Its one value also appears in STYLEABLE_9 and STYLEABLE_10.
 */
;	public static final int[] STYLEABLE_39 = new int[]
{
	16843161
}
;	public static final int[] STYLEABLE_40 = new int[]
{
	16843044, 16843045, 16843074, 2130968991, 2130969003,
	2130969026, 2130969027, 2130969029, 2130969047, 2130969048,
	2130969049, 2130969073, 2130969074, 2130969075
}
;	public static final int[] STYLEABLE_41 = new int[]
{
	16842901, 16842902, 16842903, 16842904, 16842906,
	16842907, 16843105, 16843106, 16843107, 16843108,
	16843692, 16844165, 2130968729, 2130968738, 2130969031,
	2130969042
}
/**
 * Has 30 entries, with valid indexes 0 to 29. It contains the run 2130968686 to 2130968691, which
 * also appears in STYLEABLE_1, though the two arrays differ elsewhere.
 */
;	public static final int[] STYLEABLE_42 = new int[]
{
	16842927, 16843072, 2130968648, 2130968667, 2130968668,
	2130968686, 2130968687, 2130968688, 2130968689, 2130968690,
	2130968691, 2130968915, 2130968916, 2130968935, 2130968940,
	2130968954, 2130968955, 2130968969, 2130969014, 2130969015,
	2130969016, 2130969055, 2130969056, 2130969057, 2130969058,
	2130969059, 2130969060, 2130969061, 2130969062, 2130969063
}
;	public static final int[] STYLEABLE_43 = new int[]
{
	16842752, 16842970, 2130968960, 2130968961, 2130969044
}
;	public static final int[] STYLEABLE_44 = new int[]
{
	16842964, 2130968637, 2130968638
}
;	public static final int[] STYLEABLE_45 = new int[]
{
	16842960, 16842994, 16842995
}
/**
 * Each array field is created once, when the class is first initialised. Later reads return that
 * same instance rather than a fresh copy.
 */
;
}
