/*
 * Builds `l1` values that pair an integer code with a list of `p1` arguments. The `l1.b`
 * implementation shown here hands both to `dstBuf.a` when `a` is called. Three nested classes hold
 * code constants in an inner object `b` and factory overloads in a companion named `a`. `l1.a`
 * covers 401 and 403–411, `l1.c` covers 201–207, and `l1.d` covers 101–105 and 109–113. Each
 * factory picks one code and copies its arguments into a new mutable list, so no two results share
 * a list.
 */
package com.ironsource

interface l1 {
	fun a(dstBuf: s1)

	class a {
		// Companion factories read these as b.x, e.g. the no-arg a() uses b.f, which is 406.
		object b {
			const val b = 401
			const val c = 403
			const val d = 404
			const val e = 405
			const val f = 406
			const val g = 407
			const val h = 408
			const val i = 409
			const val j = 410
			const val k = 411
		}

		// With @JvmStatic these factories are also callable from Java as static methods on the
		// enclosing class.
		companion object a {
			/**
			 * 406, no args
			 */
			@JvmStatic
			fun a(): l1 =
				l1.b(
					b.f,
					mutableListOf()
				)

			/**
			 * 407, any args
			 */
			@JvmStatic
			fun a(vararg args: p1): l1 =
				l1.b(
					b.g,
					mutableListOf(
						*args
					)
				)

			/**
			 * 403, args = pair
			 */
			@JvmStatic
			fun a(arg1: o1.j, arg2: o1.k): l1 =
				l1.b(
					b.c,
					mutableListOf(
						arg1,
						arg2,
					)
				)

			/**
			 * 410/411, 1 arg
			 */
			@JvmStatic
			fun a(arg1:Boolean): l1 =
				when (arg1) {
					// true maps to b.j (410) and false to b.k (411); both carry an empty list.
					true ->
						l1.b(
							b.j,
							mutableListOf()
						)
					false ->
						l1.b(
							b.k,
							mutableListOf()
						)
				}

			/**
			 * 404, args = any entities
			 */
			@JvmStatic
			fun b(vararg args: p1): l1 =
				l1.b(
					b.d,
					mutableListOf(
						*args
					)
				)

			/**
			 * 409, args = any entities
			 */
			@JvmStatic
			fun c(vararg args: p1): l1 =
				l1.b(
					b.i,
					mutableListOf(
						*args
					)
				)

			/**
			 * 401, args = any
			 */
			@JvmStatic
			fun d(vararg args: p1): l1 =
				l1.b(
					b.b,
					mutableListOf(
						*args
					)
				)
			/**
			 * 408, args = any
			 */
			@JvmStatic
			fun e(vararg args: p1): l1 =
				l1.b(
					b.h,
					mutableListOf(*args
					)
				)
			/**
			 * 405, args = any
			 */
			@JvmStatic
			fun f(vararg args: p1): l1 =
				l1.b(
					b.e,
					mutableListOf(
						*args
					)
				)
		}

	}

	class c {
		object b {
			const val b = 201
			const val c = 202
			const val d = 203
			const val e = 204
			const val f = 205
			const val g = 206
			const val h = 207
		}

		/**
		 * Kotlin overload resolution picks the code: a() gives 201, a single plain p1 goes to
		 * a(p1) for 202 rather than the vararg 204, and an o1.l argument picks the more specific
		 * a(o1.l) for 207.
		 */
		companion object a {
			/**
			 * 201, no args
			 */
			@JvmStatic
			fun a(): l1 =
				l1.b(
					b.b,
					mutableListOf()
				)

			/**
			 * 203, args = triple
			 */
			@JvmStatic
			fun a(arg1: o1.j, arg2: o1.k, arg3: o1.f): l1 =
				l1.b(
					b.d,
					mutableListOf(
						arg1,
						arg2,
						arg3,
					)
				)

			/**
			 * 207, 1 arg
			 */
			@JvmStatic
			fun a(arg1: o1.l): l1 =
				l1.b(
					b.h,
					mutableListOf(
						arg1
					)
				)

			/**
			 * 202, 1 arg
			 */
			@JvmStatic
			fun a(arg1: p1): l1 =
				l1.b(
					b.c,
					mutableListOf(
						arg1
					)
				)

			/**
			 * 204, args = any
			 */
			@JvmStatic
			fun a(vararg args: p1): l1 =
				l1.b(
					b.e,
					mutableListOf(
						*args
					)
				)

			/**
			 * 206, no args
			 */
			@JvmStatic
			fun b(): l1 =
				l1.b(
					b.g,
					mutableListOf()
				)
		}
	}
	class d {
		object b {
			const val b = 101
			const val c = 102
			const val d = 103
			const val e = 104
			const val f = 105
			const val g = 109
			const val h = 110
			const val i = 111
			const val j = 112
			const val k = 113
		}

		/**
		 * Single arguments resolve by type: o1.f gives 103, o1.k gives 113, any other p1 gives
		 * 111; two or more plain p1 values fall to the vararg a for 102.
		 */
		companion object a {
			/**
			 * 101, no args
			 */
			@JvmStatic
			fun a(): l1 =
				l1.b(
					b.b,
					mutableListOf()
				)

			/**
			 * 103, 1 arg
			 */
			@JvmStatic
			fun a(arg1: o1.f): l1 =
				l1.b(
					b.d,
					mutableListOf(
						arg1,
					)
				)

			/**
			 * 109, args = pair
			 */
			@JvmStatic
			fun a(arg1: o1.j, arg2: o1.k): l1 =
				l1.b(
					b.g,
					mutableListOf(
						arg1,
						arg2,
					)
				)

			/**
			 * 104, args = quadro
			 */
			@JvmStatic
			fun a(arg1: o1.j, arg2: o1.k, arg3: o1.f, arg4: o1.l): l1 =
				l1.b(
					b.e,
					mutableListOf(
						arg1,
						arg2,
						arg3,
						arg4,
					)
				)

			/**
			 * 113, args = K
			 */
			@JvmStatic
			fun a(arg1: o1.k): l1 =
				l1.b(
					b.k,
					mutableListOf(
						arg1,
					)
				)
			/**
			 * 111, args = one
			 */
			@JvmStatic
			fun a(arg1: p1): l1 =
				l1.b(
					b.i,
					mutableListOf(
						arg1
					)
				)

			/**
			 * 102, args = any entities
			 */
			@JvmStatic
			fun a(vararg args: p1): l1 =
				l1.b(
					b.c,
					mutableListOf(
						*args
					)
				)

			/**
			 * 112, no args
			 */
			@JvmStatic
			fun b(): l1 =
				l1.b(
					b.j,
					mutableListOf()
				)

			/**
			 * 110, args = any entities
			 */
			@JvmStatic
			fun b(vararg args: p1): l1 =
				l1.b(
					b.h,
					mutableListOf(
					* args
				))

			/**
			 * 105, no args
			 */
			@JvmStatic
			fun c(): l1.b =
				l1.b(
					b.f,
					mutableListOf()
				)
		}
	}

	/**
	 * The list is held by reference, so changes made to it after construction show up in the call
	 * to dstBuf.a.
	 */
	class b(private val a: Int, private val b: MutableList<p1>) : l1 {
		override fun a(dstBuf: s1) {
			// The code and list are passed to dstBuf.a unchanged.
			return dstBuf.a(a, b)
		}
	}
}
